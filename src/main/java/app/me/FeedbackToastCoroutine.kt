/*
 * Waits half a second while the page is visible, then shows a success popup with the feedback
 * text, provided the fragment is still added after the delay.
 */
package app.me

import androidx.lifecycle.lifecycleScope
import com.brinevo.pudding.PuddingHelper
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun MeFragment.FeedbackToastCoroutine() {
    lifecycleScope.launch {
            if (!isPageVisible()) return@launch
            delay(500)
            if (!isAdded) return@launch
            PuddingHelper.showSuccess(
                requireActivity(),
                getString(R.string.toast_feedback_text, "")
            )
    }
}
