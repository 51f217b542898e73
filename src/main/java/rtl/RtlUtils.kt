package rtl

import android.content.Context
import android.text.TextUtils
import android.view.View
import locale.AppLocales

/** Whether the app's language is written right to left. */
object RtlUtils {
    @JvmStatic
    fun isRtl(): Boolean = TextUtils.getLayoutDirectionFromLocale(AppLocales.currentLocale) == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun isRtl(context: Context?): Boolean = isRtl()

    /** Whether charts draw mirrored, newest entry first. */
    @JvmStatic
    fun isMirrored(context: Context?): Boolean = isRtl()

    /** Whether the app's language is written right to left, which mirrors spacing and range texts. */
    @JvmStatic
    fun checkRegion(context: Context?): Boolean = isRtl()
}
