package tools

import android.view.View
import androidx.viewbinding.ViewBindings

/** androidx ViewBindings' child lookup and the analytics event call, under the one name the guide end calls them by. */
object ViewBindingUtils {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun logEvent(category: String, action: String, values: Array<String>, separator: String) =
        analytics.Tracker.logEvent(category, action, values, separator)

    @JvmStatic
    fun report(category: String, action: String, values: Array<String>, separator: String) =
        analytics.Tracker.report(category, action, values, separator)
}
