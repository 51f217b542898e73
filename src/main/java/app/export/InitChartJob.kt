package app.export

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.chart.ResultBarChartRenderer
import app.util.AppUtils2
import app.zone.HeartRateZone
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
        val gender = if (info != null) info.gender else 0
        val isFemale = if (gender == 1) 1 else 0
        val allItems = HeartRateZone.values().toList()
        val filteredList = ArrayList<HeartRateZone>()
        
        for (item in allItems) {
            if (item.gender == isFemale) {
                filteredList.add(item)
            }
        }
        
        val displayList = if (ResultViewUpdater.isWatchSupported()) filteredList.asReversed() else filteredList
        val maxEntries = ArrayList<a7.c_2>()
        val minEntries = ArrayList<a7.c_2>()
        val barTops = ArrayList<Float>()
        
        for (index in displayList.indices) {
            val entry = displayList[index]
            val x = index.toFloat() + 1
            maxEntries.add(a7.c_2(x, entry.maxValue))
            minEntries.add(a7.c_2(x, entry.minValue))
            barTops.add(entry.barTop)
        }
        
        val chart = chart
        if (chart.renderer is ResultBarChartRenderer) {
            val renderer = chart.renderer as ResultBarChartRenderer
            AppUtils2.k("", "")
            renderer.customBarTops = barTops
        }
        
        val maxDataSet = a7.b_2(AppUtils2.k("", ""), maxEntries)
        maxDataSet.A = 0
        maxDataSet.e = if (ResultViewUpdater.isWatchSupported()) z6.j_2.a_2.RIGHT else z6.j_2.a_2.LEFT
        val startColor = Color.parseColor(AppUtils2.k("", ""))
        val endColor = Color.parseColor(AppUtils2.k("", ""))
        maxDataSet.b = h7.a_2(startColor, endColor)
        
        val minDataSet = a7.b_2(AppUtils2.k("", ""), minEntries)
        minDataSet.A = 0
        minDataSet.e = if (ResultViewUpdater.isWatchSupported()) z6.j_2.a_2.RIGHT else z6.j_2.a_2.LEFT
        val minStartColor = Color.parseColor(AppUtils2.k("", ""))
        val minEndColor = Color.parseColor(AppUtils2.k("", ""))
        minDataSet.b = h7.a_2(minStartColor, minEndColor)
        
        var lineData = a7.a_2(maxDataSet, minDataSet)
        
        if (!ResultViewUpdater.isActive) {
            val lineDataSet = a7.b_2(AppUtils2.k("", ""), maxEntries)
            val color1 = ContextCompat.getColor(activity, R.color.blue_5d)
            val color2 = ContextCompat.getColor(activity, R.color.blue_44)
            maxDataSet.b = h7.a_2(color1, color2)
            
            val lineDataSet2 = a7.b_2(AppUtils2.k("", ""), minEntries)
            val color3 = ContextCompat.getColor(activity, R.color.blue_81)
            val color4 = ContextCompat.getColor(activity, R.color.blue_81)
            minDataSet.b = h7.a_2(color3, color4)
            
            lineData = a7.a_2(maxDataSet, minDataSet, lineDataSet, lineDataSet2)
        }
        lineData.j = 0.3f
        
        withContext(Dispatchers.Main) {
            InitBarEntryJob(lineData, chart, activity, info).run()
        }
    }
}
