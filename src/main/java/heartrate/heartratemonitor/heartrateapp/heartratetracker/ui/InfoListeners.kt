package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.KnowledgeArticle
import com.android.module.framework.activity.KnowledgeDetailActivity
import com.chad.library.adapter.base.BaseViewHolder
import ext.ViewUtils

/** A tap on an article card: opens the article. */
class KnowledgeClickListener(
    private val fragment: InfoFragment,
    private val article: KnowledgeArticle,
    private val adapter: InfoFragment.KnowledgeAdapter
) : (View) -> Unit {
    override fun invoke(view: View) {
        KnowledgeDetailActivity.start(fragment.requireContext(), article)
    }
}

/** A tap on an article's picture, attached only while AppFlags is on. */
class ThumbClickListener(private val fragment: InfoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        (view.parent as? View)?.performClick()
    }
}

/** Notes the cards of one category that scrolling brings on screen. */
class CategoryScrollListener(
    private val fragment: InfoFragment,
    private val category: Pair<Int, List<KnowledgeArticle>>,
    private val holder: BaseViewHolder
) : RecyclerView.OnScrollListener() {
    private val exposed = mutableListOf<KnowledgeArticle>()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) ViewUtils.collectVisibleItems(recyclerView, exposed)
    }
}
