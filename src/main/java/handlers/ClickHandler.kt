package handlers

import android.app.Activity
import android.view.View

/** A screen's close button: finishes the screen. */
class ClickHandler(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
