package app.bmi.history

import androidx.core.widget.NestedScrollView
import com.android.module.bmi.ui.AddBmiDataActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.util2.LocaleUtils
import app.util2.ViewUtils

class KnowledgeScrollListener(private val activity: AddBmiDataActivity) : NestedScrollView.c_2 {
	override fun a(_scroll: NestedScrollView) {
		if (activity.reportedResults.size >= 3) {
            return
        }
        val knowledge  = activity.binding().knowledgeView    // 卡片控件
        if (ViewUtils.isVisibleEnough(knowledge, activity.resources.getDimensionPixelSize(R.dimen.dp_56), 1)) {
            if (activity.resultItems.isNotEmpty()) {
               LocaleUtils.reportResultShown( knowledge , activity.reportedResults, 3 )
            }
        }
}
}
