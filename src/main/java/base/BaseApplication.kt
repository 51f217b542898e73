package base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import app.util.AppUtils

/** The application base: sets the app context that AppUtils.getAppContext() returns, then runs onInit(). */
abstract class BaseApplication : Application() {

    open fun onInit() {}

    override fun onCreate() {
        super.onCreate()
        AppUtils.appContext = this
        onInit()
    }

    companion object {
        /** The name of this process, or null where it can't be told. */
        @JvmStatic
        fun currentProcessName(): String? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return getProcessName()
            val manager = AppUtils.appContext?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            return manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
    }
}
