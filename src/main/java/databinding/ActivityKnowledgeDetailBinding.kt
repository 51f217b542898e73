package databinding

import android.widget.FrameLayout

/** The views of activity_knowledge_detail that KnowledgeDetailActivity reads. */
class ActivityKnowledgeDetailBinding(val bannerLayout: FrameLayout, val include: KnowledgeDetailContentBinding)
