package app.tracker.chart

import android.content.Context
import ui.dpToPx

internal class MaskPaddingProvider(private val context: Context) : () -> Int {
    override fun invoke() = context.dpToPx(9.0f)
}
