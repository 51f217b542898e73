// Stand-in for Play Core's missing-splits internals (not served): the app's non-activity components and their state.
package missingsplits

import android.content.ComponentName
import android.content.Context
import android.content.pm.ComponentInfo
import android.content.pm.PackageManager
import android.util.Log

class ComponentManager(val context: Context, val packageManager: PackageManager) {

    /** The app's receivers, services and providers, disabled ones included. */
    @Suppress("DEPRECATION")
    fun nonActivityComponents(): List<ComponentInfo> {
        val flags = PackageManager.GET_RECEIVERS or PackageManager.GET_SERVICES or PackageManager.GET_PROVIDERS or
            PackageManager.MATCH_DISABLED_COMPONENTS
        val info = packageManager.getPackageInfo(context.packageName, flags)
        return info.receivers.orEmpty().toList() + info.services.orEmpty() + info.providers.orEmpty()
    }

    fun setEnabledSetting(state: Int, components: List<ComponentInfo>) {
        for (component in components) {
            packageManager.setComponentEnabledSetting(
                ComponentName(component.packageName, component.name), state, PackageManager.DONT_KILL_APP
            )
        }
    }

    companion object {
        @JvmStatic
        val logger = Logger("SplitCompat")
    }
}

/** Logs with String.format arguments. */
class Logger(private val tag: String) {
    fun info(message: String, vararg args: Any?) = Log.i(tag, message.format(*args))
    fun debug(message: String, vararg args: Any?) = Log.d(tag, message.format(*args))
    fun error(message: String, vararg args: Any?) = Log.e(tag, message.format(*args))
}
