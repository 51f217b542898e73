/*
 * Supplies 9 dp converted to pixels, for use as marker padding.
 */
package app.tracker.chart

import android.content.Context
import app.display.dpToPx

internal class MaskPaddingProvider(private val context: Context) : () -> Int {
    override fun invoke() = context.dpToPx(9.0f)
}
