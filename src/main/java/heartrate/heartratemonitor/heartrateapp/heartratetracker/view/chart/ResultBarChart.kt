package heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/** The result screen's bar chart. */
class ResultBarChart(context: Context, attrs: AttributeSet?) : BarChart(context, attrs)
