package app.ui

import androidx.recyclerview.widget.RecyclerView
import app.data.KnowledgeArticle
import app.util2.reportResultShown
import com.android.module.framework.weight.ResultKnowledgeView

/** Reports the result articles that are fully shown once the list comes to rest. */
class KnowledgeListListener(private val view: ResultKnowledgeView) : RecyclerView.OnScrollListener() {
    private val reported = mutableListOf<KnowledgeArticle>()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) view.reportResultShown(reported, 0)
    }
}
