/*
 * Reads the screen's pixel size and density from the system resources on every access, so the
 * values follow the current metrics rather than a stored copy.
 */
package display

import android.content.res.Resources

/** The screen's size in pixels and its density. */
object DisplayInfo {
    val screenWidth: Int get() = Resources.getSystem().displayMetrics.widthPixels
    val screenHeight: Int get() = Resources.getSystem().displayMetrics.heightPixels
    val density: Float get() = Resources.getSystem().displayMetrics.density
    val densityDpi: Int get() = Resources.getSystem().displayMetrics.densityDpi
}
