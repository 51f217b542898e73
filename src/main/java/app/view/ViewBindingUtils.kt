package app.view

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.drawable.Drawable

object ViewBindingUtils {
    /** The installed package's info, or null when it is not installed. */
    @JvmStatic
    fun getPackageInfo(context: Context, packageName: String): PackageInfo? = try {
        context.packageManager.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
        null
    }

    /** The drawable, sized to [width] x [height] pixels where it is drawn. */
    @JvmStatic
    fun resize(drawable: Drawable, width: Int, height: Int): Drawable {
        drawable.setBounds(0, 0, width, height)
        return drawable
    }
}
