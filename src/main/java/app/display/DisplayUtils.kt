@file:JvmName("DisplayUtils")

package app.display

import android.content.Context

/** dp to whole pixels at the context's density. */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
