package app.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import app.util.AppUtils2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart.ResultBarChart

class ResultValueRenderer(
    context: Context,
    private val chart: ResultBarChart,
    viewPortHandler: j7.h_2,
    xAxis: z6.i_2,
    trans: j7.f_2
) : i7.k_2(viewPortHandler, xAxis, trans) {

    private val barColor: Int
    private val xAxisHighlightColor: Int
    var isXAxisHighlightEnable = true

    init {
        AppUtils2.text("", "")
        barColor = Color.parseColor(AppUtils2.text("", ""))
        xAxisHighlightColor = Color.parseColor(AppUtils2.text("", ""))
    }

    @SuppressLint("DefaultLocale", "ResourceType")
    override fun h(
        c: Canvas?,
        mXOffsetDistance: Float,
        pts: j7.d_2?
    ) {
        val mXAxis: z6.a_2? = i
        val mRange = mXAxis!!.m * 2
        val positions = FloatArray(mRange)

        for (i in 0 until mRange step 2) {
            positions[i] = mXAxis.l[i / 2]
        }


        val highlightedXValue: Float = if (chart.highlighted?.isNotEmpty() == true)
            chart.highlighted?.get(0)!!.a
        else
            -1f



        d.f(positions)

        for (i in positions.indices step 2) {

            val x = positions[i]

            if ((b as j7.h_2).i(x)) {
                val label = mXAxis.e().a(mXAxis.l[i / 2])

                if ((highlightedXValue - 1).toInt() == (i / 2) && isXAxisHighlightEnable) {
                    f.color = xAxisHighlightColor
                } else {
                    f.color = barColor
                }
                g(
                    c!!, label!!, x, mXOffsetDistance,
                    pts
                )
            }
        }
    }
}
