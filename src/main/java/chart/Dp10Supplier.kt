/*
 * Lazy initializer for BarValueRenderer's radius, returning dp_10 in pixels from the renderer's
 * context when first read.
 */
package chart

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlin.jvm.internal.Lambda

internal class Dp10Supplier(
    private val renderer: BarValueRenderer
) : Lambda<Float>(0),
    Function0<Float> {
    override fun invoke(): Float {
        return renderer.context.resources.getDimension(R.dimen.dp_10)
    }
}
