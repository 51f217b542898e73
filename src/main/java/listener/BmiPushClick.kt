package listener

import android.content.Intent
import android.net.Uri
import android.view.View
import com.android.module.framework.adapter.KnowledgeDetailAdapter

/** A tap on the article's app card: opens the store page of the app it promotes. */
class BmiPushClick(private val adapter: KnowledgeDetailAdapter) : (View) -> Unit {
    override fun invoke(view: View) {
        val push = adapter.bmiPush ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + push.packageName))
        try {
            adapter.activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
