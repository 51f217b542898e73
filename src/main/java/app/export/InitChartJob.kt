/*
 * Builds bar data for the zone chart from the HeartRateZone values that match the reading's
 * gender, then hands it to InitBarEntryJob on the main dispatcher. Each zone gets one x slot,
 * numbered from 1, holding a max entry, a min entry and a barTop value; the barTop values go to
 * ResultBarChartRenderer as customBarTops. In active mode the GradientColor values are parsed from
 * strings. In inactive mode they come from color resources, and two more sets over the same
 * entries are appended.
 */
package app.export

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.chart.ResultBarChartRenderer
import app.util.AppUtils2
import app.zone.HeartRateZone
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.model.GradientColor
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart.ResultBarChart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

class InitChartJob(
    private val activity: AppCompatActivity,
    private val info: HeartRateInfo?,
    private val chart: ResultBarChart
) {
    suspend fun run() {
        val activity = activity
        val info = info
        // A null info counts as gender 0, and any gender other than 1 maps to 0, so zones are
        // selected only by 0 or 1.
        val gender = if (info != null) info.gender else 0
        val isFemale = if (gender == 1) 1 else 0
        val allItems = HeartRateZone.values().toList()
        val filteredList = ArrayList<HeartRateZone>()
        
        for (item in allItems) {
            if (item.gender == isFemale) {
                filteredList.add(item)
            }
        }
        
        // On watch-supported devices the zone order is reversed, the same mode in which
        // AgeAxisFormatter and InitBarEntryJob mirror ages as 110 minus the value.
        val displayList = if (ResultViewUpdater.isWatchSupported()) filteredList.asReversed() else filteredList
        val maxEntries = ArrayList<BarEntry>()
        val minEntries = ArrayList<BarEntry>()
        val barTops = ArrayList<Float>()
        
        for (index in displayList.indices) {
            val entry = displayList[index]
            // x starts at 1 so slots line up with AgeAxisFormatter's f - 1 lookup and
            // InitBarEntryJob's chart.m call.
            val x = index.toFloat() + 1
            maxEntries.add(BarEntry(x, entry.maxValue))
            minEntries.add(BarEntry(x, entry.minValue))
            barTops.add(entry.barTop)
        }
        
        val chart = chart
        // barTops reaches the chart only through a ResultBarChartRenderer; any other renderer
        // never receives it.
        if (chart.renderer is ResultBarChartRenderer) {
            val renderer = chart.renderer as ResultBarChartRenderer
            AppUtils2.k("", "")
            renderer.customBarTops = barTops
        }
        
        val maxDataSet = a7.b_2(AppUtils2.k("", ""), maxEntries)
        maxDataSet.A = 0
        // The axis choice must match the one InitBarEntryJob uses for its entry, or the two would
        // sit on different scales.
        maxDataSet.e = if (ResultViewUpdater.isWatchSupported()) YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT
        val startColor = Color.parseColor(AppUtils2.k("", ""))
        val endColor = Color.parseColor(AppUtils2.k("", ""))
        maxDataSet.b = GradientColor(startColor, endColor)
        
        val minDataSet = a7.b_2(AppUtils2.k("", ""), minEntries)
        minDataSet.A = 0
        minDataSet.e = if (ResultViewUpdater.isWatchSupported()) YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT
        val minStartColor = Color.parseColor(AppUtils2.k("", ""))
        val minEndColor = Color.parseColor(AppUtils2.k("", ""))
        minDataSet.b = GradientColor(minStartColor, minEndColor)
        
        var lineData = BarData(maxDataSet, minDataSet)
        
        // lineDataSet and lineDataSet2 reuse maxEntries and minEntries. In this branch the
        // resource colors overwrite the parsed ones on maxDataSet and minDataSet.
        if (!ResultViewUpdater.isActive) {
            val lineDataSet = a7.b_2(AppUtils2.k("", ""), maxEntries)
            val color1 = ContextCompat.getColor(activity, R.color.blue_5d)
            val color2 = ContextCompat.getColor(activity, R.color.blue_44)
            maxDataSet.b = GradientColor(color1, color2)
            
            val lineDataSet2 = a7.b_2(AppUtils2.k("", ""), minEntries)
            val color3 = ContextCompat.getColor(activity, R.color.blue_81)
            val color4 = ContextCompat.getColor(activity, R.color.blue_81)
            minDataSet.b = GradientColor(color3, color4)
            
            lineData = BarData(maxDataSet, minDataSet, lineDataSet, lineDataSet2)
        }
        // This is set after the choice between two and four sets, so it applies to whichever
        // BarData is used.
        lineData.j = 0.3f
        
        // The building above runs on the caller's dispatcher; only the chart update switches to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            InitBarEntryJob(lineData, chart, activity, info).run()
        }
    }
}
