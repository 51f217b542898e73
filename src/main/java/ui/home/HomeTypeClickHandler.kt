/*
 * Ignores the clicked view and only logs an event through ViewBindingUtils.logEvent.
 */
package ui.home

import app.common.ViewBindingUtils
import app.util.AppUtils2
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.home.HomeTypeAdapter

// Click callback for a RoundTextView of HomeTypeAdapter
class HomeTypeClickHandler(private val adapter: HomeTypeAdapter) : (RoundTextView) -> Unit {
    override fun invoke(it: RoundTextView) {
        // Passes two decoded strings, an empty array and the literal "&"; nothing from the view is
        // included.
        ViewBindingUtils.logEvent(
            AppUtils2.decode("", ""),
            AppUtils2.decode("", ""),
            emptyArray<String>(),
            "&"
        )
    }
}
