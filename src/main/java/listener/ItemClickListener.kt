package listener

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import locale.AppLocales

/**
 * A tap on a language row: keeps the language at [index] of AppLocales.allLanguages as the app's
 * language and shows the screen again in it.
 */
class ItemClickListener(private val index: Int, private val adapter: BaseQuickAdapter<*, *>) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        if (AppLocales.getLanguageIndex(context) == index) return
        AppLocales.setLanguageIndex(context, index)
        adapter.notifyDataSetChanged()
        (adapter.recyclerView?.context as? Activity ?: context as? Activity)?.recreate()
    }
}
