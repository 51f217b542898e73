/*
 * Draws a horizontal blood-pressure scale of six slanted, rounded bars, one per stage colour, with
 * a small triangle under the selected stage. onMeasure must run before onDraw: it splits the
 * content width into left/right pairs in stageBounds and sets the bar height and corner radius
 * that onDraw reads. onDraw paints each bar through a skew matrix, then adds unskewed caps at the
 * two outer ends so the scale's outer edges are not slanted. In RTL the stage colours, the weights
 * and the selected index are all mirrored, so the scale reads from the right.
 */
package com.android.module.bp.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Paint.Cap
import android.graphics.Paint.Join
import android.graphics.Paint.Style
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import rtl.RtlUtils.isRtl as isRTL
import app.bp.viewmodel.BloodPressureStage

/**
 * 血压分期水平条形图
 */
class BPHorizontalStageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val density by lazy { context.resources.displayMetrics.density }
    /**
     * Must equal the number of BloodPressureStage entries, since onMeasure and onDraw index both
     * arrays with the same positions.
     */
    private val stageCount                      = 6
    /**
     * Sum of the design widths 33 + 60 * 4 + 33 = 306, so each weight is a bar's share of that
     * total.
     */
    private val designWidth                     = 306f
    /**
     * Pairs of x positions: entry i*2 is the left edge of bar i and entry i*2+1 its right edge.
     */
    private val stageBounds                     = FloatArray(stageCount * 2)
    /**
     * Each of the five gaps between bars is 0.9% of contentWidth.
     */
    private val gapRatio                        = 9f/1000f
    /**
     * Read as dp for the bar height and as raw pixels in the fallback content width.
     */
    private       val basePadding                     = 10f

    /**
     * 当前选中分期（支持RTL自动处理）
     * @param value 分期索引（0-5）
     */
    var stage = 0
        set(value) {
            // The stored value is the drawing index, so in RTL setting 0 stores 5, and reading
            // stage back returns the mirrored index.
            field = if (rtl) (stageCount - 1) - value else value
            // Layout is requested as well as a redraw, so onMeasure recomputes the bounds before
            // the next draw.
            requestLayout()
            postInvalidate()
        }

    private var contentWidth = 0
    private val renderPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private var stageHeight = 0f
    private var spacing = 0f
    private var offsetY = 0f
    private val markerPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private var cornerRadius = 0f
    private val skewMatrix = Matrix()
    private val markerPath = Path()
    private val bottomInset = context.resources.getDimension(R.dimen.dp_6)

    /**
     * 三角形指示器 最终宽度（包含左右两边）
     */
    private val markerWidth = context.resources.getDimension(R.dimen.dp_10)

    /**
     * 三角形指示器与指示块底部的间距
     */
    private val markerOffset = context.resources.getDimension(R.dimen.dp_8)

    /**
     * 边笔宽度
     */
    private val markerStrokeWidth = context.resources.getDimension(R.dimen.dp_3)

    private val cornerRect = RectF()

    private val edgeInset = context.resources.getDimension(R.dimen.dp_5)

    private val cornerWidth = context.resources.getDimension(R.dimen.dp_15)

    /**
     * RTL布局标识
     */
    var rtl = isRTL(context)

    private val borderWidth by lazy { context.resources.getDimensionPixelSize(R.dimen.dp_3) }

    init {
        //禁用硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * 自定义绘制
     * @param canvas 画布对象
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // offsetY is only increased after the loop, so every bar is drawn at y = 0.
        offsetY = 0f //重置垂直偏移量
        // 预处理阶段颜色数组（RTL模式反转）
        val stages = BloodPressureStage.values()
        // values() returns a fresh array each call, so reversing it here changes only this draw's
        // colour order.
        if (rtl) stages.reverse()
        // 逐个绘制每个阶段
        for (i in 0..<stageCount) {
            renderPaint.style = Style.FILL
            renderPaint.color = ResourcesCompat.getColor(context.resources, stages[i].colorRes, null)
            val rect = RectF(
                stageBounds[i * 2], offsetY,
                stageBounds[i * 2 + 1], stageHeight + offsetY
            )
            //保存当前画布状态（避免影响后续绘制）
            canvas.save()
            //执行斜切变换
            val matrix = skewMatrix
            // With the pivot y at cornerRadius (the bar height), the bottom edge stays put and the
            // top edge moves right by 0.3 * height; for a 30px bar that is 9px, so bars lean
            // right.
            matrix.setSkew(-0.3f, 0f, rect.left, cornerRadius)
            // setMatrix replaces the canvas matrix outright; restore below brings back the saved
            // one, so only the bar itself is skewed.
            canvas.setMatrix(matrix)
            //绘制圆角矩形
            canvas.drawRoundRect(rect, rect.height() / 2f, rect.height() / 2f, renderPaint)
            //重置变换矩阵
            matrix.reset()
            //恢复画布状态
            canvas.restore()

            // Compared with the already mirrored stage, so the triangle follows the reversed
            // colour order in RTL.
            if (i == stage) {
                //三角形指示器
                markerPath.reset()
                // Round join and cap with a 3dp stroke soften the triangle's corners; the fill
                // keeps the bar's colour.
                renderPaint.strokeWidth = markerStrokeWidth
                renderPaint.strokeJoin = Join.ROUND
                renderPaint.strokeCap = Cap.ROUND
                renderPaint.style = Style.FILL_AND_STROKE
                val centerX: Float = rect.centerX()
                // The apex sits markerOffset above the view bottom and the base markerStrokeWidth
                // above it, so the triangle points up at the bar and stays inside the measured
                // height.
                markerPath.moveTo(centerX, height - markerOffset)
                markerPath.lineTo(centerX - markerWidth / 2, height - markerStrokeWidth)
                markerPath.lineTo(centerX + markerWidth / 2, height - markerStrokeWidth)
                markerPath.close()
                canvas.drawPath(markerPath, renderPaint)
                // Reset so the next bar and the end caps are filled, not stroked.
                renderPaint.style = Style.FILL
            }

            // The end caps are drawn without the skew, filling the slanted-off corner at the outer
            // edges; the first cap runs from x = 0 to cornerWidth.
            if (i == 0) {
                cornerRect.set(rect.left, rect.top, cornerWidth, rect.bottom)
                canvas.drawRoundRect(
                    cornerRect, cornerRadius / 2f, cornerRadius / 2f, renderPaint
                )
            } else if (i == stageCount - 1) {
                cornerRect.set(width - cornerWidth, rect.top, width.toFloat(), rect.bottom)
                canvas.drawRoundRect(
                    cornerRect, cornerRadius / 2f, cornerRadius / 2f, renderPaint
                )
            }
        }
        offsetY += stageHeight
    }

    /**
     * 自定义绘制—尺寸测量
     * @param widthMeasureSpec 宽度模式规范
     * @param heightMeasureSpec 高度模式规范
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //宽度适配逻辑（优先使用测量宽度）
        contentWidth = measuredWidth
        // Fallback when measurement gives no width: the current width minus basePadding pixels on
        // each side.
        if(contentWidth <= 0) {
            contentWidth = width - basePadding.toInt() * 2
        }
        // Five gaps for six bars.
        val totalGapRatio = 5 * gapRatio
        // 基础权重：两端小（33/306），中间阶段均分（剩余空间）
        val baseW = 1 - totalGapRatio
        // The weights sum to 0.955, the width left after the gaps; an end bar gets about 0.103 and
        // a middle bar about 0.187.
        val weights = floatArrayOf(33f / designWidth * baseW, 60f / designWidth * baseW, 60f / designWidth * baseW, 60f / designWidth * baseW, 60f / designWidth * baseW, 33f / designWidth * baseW)
        if (rtl) weights.reverse()
        // Sized by the enum, so the stage enum must have exactly stageCount entries for the loops
        // over weights and stageBounds to stay in range.
        val widths = FloatArray(BloodPressureStage.values().size)
        for (i in weights.indices) {
            widths[i] = (contentWidth - edgeInset) * weights[i]
        }
        stageHeight = basePadding * density + 0.5f
        // Gaps use the full contentWidth while bar widths use contentWidth - edgeInset, so the
        // last right edge lands at contentWidth - 0.955 * edgeInset.
        spacing = contentWidth * gapRatio
        // 计算每个矩形的左右边界
        var left = 0f
        for (i in widths.indices) {
            stageBounds[i * 2] = left
            stageBounds[i * 2 + 1] = left + widths[i]
            left += widths[i] + spacing
        }
        // The view height is the bar height truncated, plus room for the triangle and bottomInset;
        // at density 3 the bar is 10 * 3 + 0.5 = 30.5px.
        cornerRadius = stageHeight
        //设置最终测量尺寸
        setMeasuredDimension(contentWidth, (cornerRadius.toInt() + markerOffset + bottomInset).toInt())
    }


}
