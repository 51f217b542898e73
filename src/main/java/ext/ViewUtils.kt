package ext

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/** Helpers for the info list's cards. */
object ViewUtils {
    /** Adds to [exposed] the cards of [recyclerView] now on screen that were not shown before. */
    @JvmStatic
    fun <T> collectVisibleItems(recyclerView: RecyclerView, exposed: MutableList<T>) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val adapter = recyclerView.adapter as? BaseQuickAdapter<*, *> ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first < 0) return
        for (position in first..last) {
            @Suppress("UNCHECKED_CAST")
            val item = adapter.data.getOrNull(position) as? T ?: continue
            if (!exposed.contains(item)) exposed.add(item)
        }
    }

    @JvmStatic
    fun setClickAction(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(listener)
    }
}
