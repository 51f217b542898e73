/*
 * Scroll listener that reports the knowledge card as shown once it is visible enough while the
 * page scrolls.
 */
package app.bmi.history

import androidx.core.widget.NestedScrollView
import com.android.module.bmi.ui.AddBmiDataActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.util2.isVisibleEnough
import app.util2.reportResultShown

class KnowledgeScrollListener(private val activity: AddBmiDataActivity) : NestedScrollView.OnScrollChangeListener {
	override fun onScrollChange(_scroll: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
		// Once three or more results are reported, later scrolls do no work.
		if (activity.reportedResults.size >= 3) {
            return
        }
        val knowledge  = activity.binding.resultKnowLedgeView    // 卡片控件
        if (knowledge.isVisibleEnough(activity.resources.getDimensionPixelSize(R.dimen.dp_56), 1)) {
            // Nothing is reported while the card has no knowledge items, even if it is visible.
            if (activity.knowledgeItems.isNotEmpty()) {
               knowledge.reportResultShown( activity.reportedResults, 3 )
            }
        }
}
}
