/*
 * Builds ARGB color ints by putting a scaled alpha fraction into the top byte over a color's RGB,
 * from a raw int or a color resource.
 */
package app.util2

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/**
 * @param alpha 0 ~ 1
 * @param color 基础色值
 */
fun withAlpha(alpha: Float, @ColorInt color: Int): Int {
    // 限制透明度范围在0到255之间
    var alphaInt = (255 * alpha).toInt()
    if (alphaInt < 0) alphaInt = 0
    if (alphaInt > 255) alphaInt = 255
    // Alpha 0.5 gives 127, so the top byte is 0x7F.
    val alphaByte = (alphaInt shl 24)
    return alphaByte + (color and 0x00_ff_ff_ff)
}

@ColorInt
fun getThemeColorWithAlpha(alpha: Float, @ColorRes color: Int, context: Context): Int {
    val colorInt = ResourcesCompat.getColor(context.resources, color, null)
    return withAlpha(alpha, colorInt)
}
