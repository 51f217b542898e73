package databinding

import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/** The views of knowledge_detail_content (the article's scrolling part). */
class KnowledgeDetailContentBinding(
    val appBarLayout: AppBarLayout,
    val collapsingToolbar: CollapsingToolbarLayout,
    val rvKnowledgeDetail: RecyclerView,
    val toolbarStub: ViewStub
)
