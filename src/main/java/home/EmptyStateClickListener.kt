package home

import android.app.Activity
import android.view.View

// Back arrow of the record screen's empty state: closes the screen
class EmptyStateClickListener(private val activity: Activity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }
}
