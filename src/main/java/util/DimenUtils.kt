package util

import android.content.res.Resources

/** Sizes in pixels of the screen's density, for code that has no context at hand. */
object DimenUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
