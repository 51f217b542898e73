/*
 * Marker view that shows a fixed text in its layout and draws itself at markX and markY, ignoring
 * the position passed in by the chart.
 */
package app.chart

import android.content.Context
import android.graphics.Canvas
import android.widget.TextView
import app.util.AppUtils2
import com.github.mikephil.charting.components.MarkerView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class ResultMarkerView(context: Context?, val text: String) :
    MarkerView(context, R.layout.item_result_markview) {

    var markX: Float = 0f
    var markY: Float = 0f

    init {
        AppUtils2.text("", "")
        findViewById<TextView>(R.id.tv_you)!!.text = text
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val sc = canvas.save()
        // width / 5 is integer division, so a 103px wide view shifts 20px left, and subtracting
        // height puts the view's bottom at markY.
        canvas.translate(markX - width / 5 + 0.2f, markY - height)
        draw(canvas)
        canvas.restoreToCount(sc)
    }

    fun setMarkSize(x: Float) {
    }
}
