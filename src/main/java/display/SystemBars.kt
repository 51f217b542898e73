package display

import android.app.Activity
import android.view.View
import app.helpers.CommonUtils

/** Transparent status bar over the layout with dark icons, and a navigation bar with dark icons. */
fun Activity.applyLightStatusBarAndLightNavigationBar() {
    CommonUtils.applyFullscreenLightStatusBar(this)
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
}
