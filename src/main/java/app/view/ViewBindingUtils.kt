package app.view

import android.content.Context
import android.content.pm.PackageInfo

object ViewBindingUtils {
    /** The installed package's info, or null when it is not installed. */
    @JvmStatic
    fun getPackageInfo(context: Context, packageName: String): PackageInfo? = try {
        context.packageManager.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
        null
    }
}
