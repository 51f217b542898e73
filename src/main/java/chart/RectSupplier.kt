/*
 * Creates a new Rect on each call; each BarValueRenderer's lazy textRect calls it once.
 */
package chart

import android.graphics.Rect
import kotlin.jvm.internal.Lambda

internal object RectSupplier : Lambda<Rect>(0),
    Function0<Rect> {
    override fun invoke(): Rect {
        return Rect()
    }
}
