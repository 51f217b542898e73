package observers

import android.view.ViewTreeObserver
import com.android.module.bp.views.picker.RecordPickerView

/** Once the pickers have a height, sizes the highlight band to one of their three rows. */
class GlobalLayoutListener(private val view: RecordPickerView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val rowHeight = view.pickers.npvSystolic.height / 3
        if (rowHeight <= 0) return
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val band = view.pickers.bgPicker
        band.layoutParams = band.layoutParams.also { it.height = rowHeight }
    }
}
