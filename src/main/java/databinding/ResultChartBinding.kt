package databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart.ResultBarChart

/** The result screen's chart card (layout_result_chart). */
class ResultChartBinding(
    @JvmField val cardResultBarchart: ConstraintLayout,
    @JvmField val ivBg: AppCompatImageView,
    @JvmField val ivWatch: AppCompatImageView,
    @JvmField val lockGroup: Group,
    @JvmField val restGroup: Group,
    @JvmField val resultBarChart: ResultBarChart,
    @JvmField val tvBpmContent: AppCompatTextView,
    @JvmField val tvBpmContent1: AppCompatTextView,
    @JvmField val tvBpmTitle: AppCompatTextView,
    @JvmField val tvProgress: TextView,
    @JvmField val tvWatchVideoTitle: AppCompatTextView,
)
