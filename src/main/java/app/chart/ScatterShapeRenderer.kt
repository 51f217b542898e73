/*
 * Draws small legend-style shapes at a given position, choosing the form from the ordinal of
 * style.b and the color from style.f. Sizes come from style values in dp, with NaN falling back to
 * values read from the Legend, and are converted to pixels before drawing. Rounded rectangles and
 * gradient circles take app color resources through the stored context. The canvas state is saved
 * before drawing and restored afterwards.
 */
package app.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import androidx.core.content.ContextCompat
import app.util.AppUtils2
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity
import tj.RtlHelper

class ScatterShapeRenderer(
    activity: ResultActivity,
    mViewPortHandler: ViewPortHandler,
    params: Legend
) : i7.e(mViewPortHandler, params) {

    /**
     * Held so the drawing branches can look up color resources.
     */
    private val context: Context
    private val linePath = Path()
    private val mLazyIsRtl by lazy { RtlHelper.isRtl() }
    private val fillPath: Path = Path()

    init {
        AppUtils2.text("", "")
        context = activity
        AppUtils2.text("", "")
    }

    override fun c(
        c: Canvas,
        x: Float,
        y: Float,
        style: z6.f_2,
        params: Legend
    ) {
        AppUtils2.text("", "")
        val deactivatedColor = 1122868
        val deactivatedColor2 = 1122867
        val activatedColor = Color.TRANSPARENT

        val color: Int = style.f
        // These two fixed colors and fully transparent return before anything is saved or drawn.
        if (
            color == deactivatedColor || color == deactivatedColor2 || color == activatedColor
        ) { // Nothing is drawn for these colors
            return
        }
        val save = c.save()
        d.color = color
        val shapeSize = style.c.let {
            // NaN means no size was set, so params.n is used instead; the result is in dp.
            if (it.isNaN()) params.n else it
        }
        val shapeLength = Utils.convertDpToPixel(shapeSize)
        // Half the pixel length, used as circle radius; e.g. 10dp at 2px per dp gives 20px and a
        // radius of 10.
        val radius = shapeLength / 2f

        // A null type or any ordinal outside 2 to 5 draws nothing.
        val shapeType = style.b

        // Shape by ordinal: 2 plain circle, 3 rounded rectangle, 4 gradient circle, 5 line
        when (shapeType?.ordinal) {
            2 -> {
                d.style = Paint.Style.FILL
                d.color = color
                // Centered half a length to the right, so the circle's left edge sits at x.
                c.drawCircle(
                    x + (shapeLength / 2f),
                    y,
                    radius,
                    d
                )
            }

            3 -> {
                d.style = Paint.Style.FILL
                // Height is fixed at 12px around y and width is the length minus 3px; e.g. 20px
                // gives a 17px wide bar.
                val rectF = RectF(
                    x,
                    y - 6f,
                    x + shapeLength - 3f,
                    y + 6f
                )
                rectF.also {
                    // Corners are a quarter of the width, e.g. 4.25px for a 17px bar, and the
                    // gradient has the same color at both ends.
                    val cornerR =
                        rectF.width() / 4f
                    d.shader = LinearGradient(
                        rectF.left,
                        rectF.top,
                        rectF.right,
                        rectF.bottom,
                        ContextCompat.getColor(context, R.color.blue_81),
                        ContextCompat.getColor(context, R.color.blue_81),
                        Shader.TileMode.CLAMP
                    )
                    val rx = cornerR
                    val ry = cornerR
                    fillPath.reset()
                    fillPath.addRoundRect(
                        it,
                        floatArrayOf(rx, ry, rx, ry, rx, ry, rx, ry), Path.Direction.CW
                    )
                    c.drawPath(
                        fillPath,
                        d
                    )
                }
            }

            4 -> {
                d.style = Paint.Style.FILL
                // Vertical gradient from the circle's top to its bottom, with the circle offset so
                // its left edge is at x.
                d.shader = LinearGradient(
                    x + radius,
                    y - radius,
                    x + radius,
                    y + radius,
                    ContextCompat.getColor(context, R.color.blue_5d),
                    ContextCompat.getColor(context, R.color.blue_44),
                    Shader.TileMode.CLAMP
                )
                c.drawCircle(
                    x + radius,
                    y,
                    radius,
                    d
                )
            }

            5 -> {
                val shapeWidth: Float = style.d.let {
                    // Stroke width falls back to params.o when style.d is NaN, and is converted
                    // from dp.
                    if (it.isNaN()) params.o else it
                }
                val convertedWidth: Float = Utils.convertDpToPixel(shapeWidth)
                val shapeHoleEffect: DashPathEffect? = style.e
                d.style = Paint.Style.STROKE
                d.strokeWidth = convertedWidth
                // A null effect leaves the line solid.
                d.pathEffect = shapeHoleEffect

                linePath.reset()
                // Horizontal line starting at x for the full pixel length.
                linePath.moveTo(x, y)
                linePath.lineTo(x + shapeLength, y)
                c.drawPath(
                    linePath,
                    d
                )
            }

            else -> {}
        }
        c.restoreToCount(save)
    }
}
