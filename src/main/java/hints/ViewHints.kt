package hints

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** One-time hint bubbles shown below a view. */
object ViewHints {
    /** Shows [text] below [anchor] (moved down by [offsetY] px) once per [key]; nothing when there is no text. */
    @JvmStatic
    fun show(key: String, text: String, anchor: View, offsetY: Int) {
        if (text.isEmpty()) return
        val prefs = anchor.context.getSharedPreferences("view_hints", Context.MODE_PRIVATE)
        if (prefs.getBoolean(key, false)) return
        prefs.edit().putBoolean(key, true).apply()
        val bubble = TextView(anchor.context).apply {
            this.text = text
            setBackgroundResource(R.drawable.ripple_item_history)
            val padding = resources.getDimensionPixelSize(R.dimen.dp_12)
            setPadding(padding, padding, padding, padding)
        }
        PopupWindow(bubble, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
            .showAsDropDown(anchor, 0, offsetY)
    }
}
