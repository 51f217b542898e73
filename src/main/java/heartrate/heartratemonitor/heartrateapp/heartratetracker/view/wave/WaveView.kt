/*
 * Draws a stroked wave from float samples and colours it with a gradient. setWaveData wraps each
 * sample as a WavePoint with a zero second value, schedules a WaveUpdate and requests a redraw.
 * onDraw turns the points into a path, strokes it within the visible area, then paints the
 * gradient over the stroke. The rectangles stay empty until onSizeChanged sets them from the view
 * size.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.view.wave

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
import lk.GradientInitializer
import lk.WavePoint
import lk.WaveScale
import lk.WaveUpdate
import app.view.children.ConfirmDialog

class WaveView(context: Context, attrs: AttributeSet) : View(context, attrs, DEFAULT_FLAG) {
	private var unitWidth = 0f
	private var controlOffset = 0f
	private var bandHeight = 0f
	var waveAnimator: ValueAnimator? = null
	var scaleAnimator: ValueAnimator? = null
	private val paint = Paint()
	private val path = Path()
	private val points = ArrayList<WavePoint>()
	var scale = WaveScale()

	private val bounds = RectF()
	val visibleRect = RectF()
	private val drawRect = RectF()
	var maxWaveBand = 3
	private val gapFactor = 1.4f
	var animDuration = 1000L

	private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
	private val gradient = lazy(GradientInitializer(this))

	init {
		// A software layer gives the view its own offscreen bitmap, so the SRC_IN fill in onDraw
		// blends against the stroke just drawn rather than against what lies behind the view.
		setLayerType(LAYER_TYPE_SOFTWARE, null)
		paint.run {
			strokeCap = Paint.Cap.ROUND
			isAntiAlias = true
			style = Paint.Style.STROKE
			strokeWidth = resources.getDimension(R.dimen.dp_3)
		}
	}

	fun setWaveData(data: ArrayList<Float>?, animIn: Boolean) {
		// Old points are dropped first, so a null or too short list leaves the view drawing
		// nothing.
		points.clear()
		// At least 13 samples are needed to build the wave path
		if (data != null && data.size >= 13) {
			val providers1 = ArrayList<WavePoint>(data.size)
			for (f in data) {
				providers1.add(WavePoint(f,0f))
			}
			points.addAll(providers1)
			ConfirmDialog.schedule(this, WaveUpdate(this, this, animIn))
			AppUtils2.format("","")
		}
		postInvalidate()
	}

	private val linearGradient: LinearGradient get() = gradient.value

	override fun onDraw(canvas: Canvas) {
		if (points.size< 13) return
		AppUtils2.buildPath(points, path)
		val paint = paint
		// Shader and xfermode are reset because the previous frame left the gradient and SRC_IN on
		// this shared paint.
		paint.shader = null
		paint.xfermode = null
		paint.style = Paint.Style.STROKE
		val clipRect = visibleRect
		// When the visible rectangle fits inside the bounds, the stroke is clipped to it.
		// Otherwise the canvas shifts left by the overhang: a right edge of 1200 on bounds of 1000
		// moves the path 200 px left.
		if (clipRect.right <= bounds.right) {
			canvas.save()
			canvas.clipRect(clipRect)
			canvas.drawPath(path, paint)
			canvas.restore()
		}
		else {
			val restoreCount = canvas.save()
			canvas.translate(-(clipRect.right - bounds.right), 0f)
			canvas.drawPath(path, paint)
			canvas.restoreToCount(restoreCount)
		}
		paint.shader = linearGradient
		paint.style = Paint.Style.FILL
		// SRC_IN keeps gradient pixels only where the stroke already has alpha, so the wave takes
		// the gradient colours.
		paint.xfermode = xfermode
		canvas.drawRect(bounds, paint)
	}

	override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
		super.onSizeChanged(w, h, ow, oh)
		val dw = w.toFloat()
		// With a width of 1040 and three bands, the divisor is 2 + 10.4 * 3 = 33.2. That gives a
		// unit of about 31.3, a gap width of about 43.9, a control offset of about 21.4 and a band
		// height of about 1.05.
		unitWidth = dw / (2f + (9+gapFactor) * maxWaveBand)
		val dw2 = unitWidth * gapFactor
		controlOffset = 2.44f * dw2 / 5f
		bandHeight = dw2 - 2f * controlOffset
		// left is assigned from top after top is zeroed, so the bounds become 0, 0, w, h.
		val rectF: RectF = bounds.apply { top = 0f; left = top; bottom = h.toFloat();   right = dw }
		visibleRect.set(rectF)
		drawRect.set(rectF)
	}

	fun setPaint(block: Paint.() -> Unit) = paint.run(block)

	companion object {
		const val DEFAULT_FLAG = 0

	}
}
