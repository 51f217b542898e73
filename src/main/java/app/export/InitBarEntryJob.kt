/*
 * Puts prepared BarData on a ResultBarChart and redraws it. When a HeartRateInfo is present, it
 * replaces the value axis's w list with a single entry from z6.g_2 at the bpm, labelled from the
 * age. It then installs a ResultMarkerView showing the bpm and calls chart.m at the age's
 * one-based slot. InitChartJob calls run on Dispatchers.Main.
 */
package app.export

import android.content.Context
import android.graphics.DashPathEffect
import android.util.Log
import androidx.core.content.ContextCompat
import app.chart.ResultMarkerView
import app.helpers.CommonUtils
import app.util.AppUtils2
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.utils.Utils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart.ResultBarChart

class InitBarEntryJob(
    private val barData: BarData,
    private val chart: ResultBarChart,
    private val context: Context,
    private val info: HeartRateInfo?
) {
    fun run() {
        for (dataSet in barData.i) {
            dataSet.X()
        }
        // Data is set and the chart invalidated before the null check, so a null info still shows
        // the bars.
        chart.setData(barData)
        chart.invalidate()
        val heartRateInfo = info ?: return
        AppUtils2.k("", "")
        val context = context
        AppUtils2.k("", "")
        AppUtils2.k("", "")
        // This is the same side InitChartJob assigns to its data sets: right when watch-supported,
        // left otherwise.
        val axis = if (ResultViewUpdater.isWatchSupported()) chart.axisRight else chart.axisLeft
        // Clearing first keeps one entry on the axis per call, even across repeated runs.
        axis.w.clear()
        chart.setGender(heartRateInfo.gender)
        val baseAge = ZoneCalc.baseAge
        // In active mode the label is the one-based ZoneCalc age index. Otherwise it is the age
        // itself, or 110 minus age when watch-supported: age 30 gives 80, and age 115 gives -5,
        // which is replaced by 2.
        var c = ZoneCalc.getAgeIndex(heartRateInfo.age, ResultViewUpdater.isWatchSupported()) + 1
        if (!ResultViewUpdater.isActive) {
            if (ResultViewUpdater.isWatchSupported()) {
                c = 110 - heartRateInfo.age
                if (c <= 0) {
                    c = 2
                }
            } else {
                c = heartRateInfo.age
            }
        }
        val bpm = heartRateInfo.bpm.toFloat()
        // Outside active mode a bpm below 50 is raised to 50, so 42 becomes 50. Active mode keeps
        // the raw value.
        val minBpm = if (!ResultViewUpdater.isActive && bpm < 50.0f) 50.0f else bpm
        val limitLine = z6.g_2(c.toString(), minBpm)
        limitLine.h = Utils.convertDpToPixel(1.3f)
        limitLine.a = true
        limitLine.i = if (!CommonUtils.isRestingState(heartRateInfo)) {
            ContextCompat.getColor(context, R.color.color_324762)
        } else {
            ContextCompat.getColor(context, R.color.color_324762)
        }
        limitLine.l = DashPathEffect(floatArrayOf(8.0f, 7.0f), 0.0f)
        val limitLines = axis.w
        limitLines.add(limitLine)
        // This only logs; the entry stays added.
        if (limitLines.size > 6) {
            Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?")
        }
        val ageIndex = ZoneCalc.getAgeIndex(heartRateInfo.age, ResultViewUpdater.isWatchSupported())
        chart.setMarker(ResultMarkerView(context, heartRateInfo.bpm.toString() + AppUtils2.k("", "")))
        // The position matches the bar x values, which InitChartJob numbers from 1.
        chart.m(ageIndex.toFloat() + 1, 1)
    }
}
