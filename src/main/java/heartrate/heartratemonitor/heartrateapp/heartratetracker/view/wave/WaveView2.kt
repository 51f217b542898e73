/*
 * Draws a stroked wave from numeric samples and fills it with a gradient, keeping the numbers as
 * given rather than wrapping them. setWaveData stores the samples when there are at least 16,
 * schedules a WaveUpdate2 and requests a redraw. onDraw builds a path from the samples, strokes it
 * with round caps and joins, then paints the gradient over the stroke with SRC_IN. onSizeChanged
 * sets the bounds, the clip rectangles and the per-band width from the new size.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.view.wave

import a0.ViewBindingUtils
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util.AppUtils2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import lk.GradientInitializer2
import lk.WaveScale
import lk.WaveUpdate2
import app.view.children.ConfirmDialog

class WaveView2(context: Context, attrs: AttributeSet) : View(context, attrs, DEFAULT_FLAG) {
	private var waveAnimator: ValueAnimator? = null
	private var scaleAnimator: ValueAnimator? = null
	private val paint = Paint()
	private val path = Path()
	private val points = ArrayList<Number>()
	var scale = WaveScale()
	var perBandWidth = 0
	private val bounds = RectF()
	private val clipRect = RectF()
	private val tempRect = RectF()
	var maxWaveBand = 3

	var animDuration = 1000L

	private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
	private val gradient = ViewBindingUtils.lazyInit(GradientInitializer2(this))

	init {
		AppUtils2.format("","")
		setLayerType(LAYER_TYPE_SOFTWARE, null)
		paint.run {
			strokeCap = Paint.Cap.ROUND
			isAntiAlias = true
			style = Paint.Style.STROKE
			strokeWidth = resources.getDimension(R.dimen.dp_3)
		}
	}

	fun setWaveData(data: ArrayList<Number>?, animIn: Boolean) {
		// Clearing first means a rejected list blanks the wave instead of keeping the old samples.
		points.clear()
		// At least 16 samples are needed to build the wave path
		if (data != null && data.size >= 16) {
			points.addAll(data)
			ConfirmDialog.schedule(this, WaveUpdate2(this, this, animIn))
			AppUtils2.format("","")
		}
		postInvalidate()
	}

	private val linearGradient: LinearGradient get() = gradient.value

	override fun onDraw(canvas: Canvas) {
		// Same 16-sample floor as setWaveData, so a view never given valid data returns before
		// touching the paint.
		if (points.size< 16) return
		AppUtils2.buildPath(points, path)
		val paint = paint
		// The previous frame left the gradient shader and SRC_IN on this shared paint, and
		// setPaint callers may change it too, so the stroke settings are restored here.
		paint.shader = null
		paint.xfermode = null

		paint.style = Paint.Style.STROKE
		paint.strokeCap = Paint.Cap.ROUND
		paint.strokeJoin = Paint.Join.ROUND
		val clipRect = clipRect
		if (clipRect.right <= bounds.right) {
			canvas.save()
			canvas.clipRect(clipRect)
			canvas.drawPath(path, paint)
			canvas.restore()
		}
		else {
			val restoreCount = canvas.save()
			// Instead of clipping, the path is shifted left by how far the clip rectangle runs
			// past the bounds.
			canvas.translate(-(clipRect.right - bounds.right), 0f)
			canvas.drawPath(path, paint)
			canvas.restoreToCount(restoreCount)
		}
		paint.shader = linearGradient
		paint.style = Paint.Style.FILL
		// Only pixels the stroke covered keep the gradient, since SRC_IN uses the destination's
		// alpha.
		paint.xfermode = xfermode
		canvas.drawRect(bounds, paint)
	}

	override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
		super.onSizeChanged(w, h, ow, oh)
		bounds.set(0f, 0f, w.toFloat(), h.toFloat())
		// Integer division truncates: a width of 1000 with three bands gives 333, and a
		// maxWaveBand of zero would throw ArithmeticException.
		perBandWidth = w / maxWaveBand
		// Both working rectangles restart at the full view bounds after each resize.
		clipRect.set(bounds)
		tempRect.set(bounds)
	}

	fun setPaint(block: Paint.() -> Unit) = paint.run(block)

	companion object {
		const val DEFAULT_FLAG = 0

	}
}
