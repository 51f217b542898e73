package app.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of view_result_knowledge that ResultKnowledgeView keeps. */
class HomeFragmentBinding(val root: View, val readMore: ConstraintLayout, val rvList: RecyclerView)
