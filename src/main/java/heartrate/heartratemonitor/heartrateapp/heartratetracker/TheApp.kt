/*
 * Application class whose startup first checks whether the split APKs that the manifest marks as
 * required are installed. If they are missing, it disables the non-activity components, finishes
 * the app's tasks, may open the Play Core missing-splits screen, and exits the process. If splits
 * are present but every non-activity component is still disabled, it resets them to their default
 * state and exits, so the next start runs normally. Only after these checks does it run base
 * initialization and apply the app locale. In the main process only, it then opens the database
 * session, starts initializers, Firebase, ads and export helpers, and sets default measurement
 * units once.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker

import ads.AdsManager
import ads.PromptDialog
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import base.BaseApplication
import app.util.AppUtils2
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity
import app.coroutines.ArrayLists
import app.dao.DaoMaster
import app.dao.DaoSession
import com.android.module.bp.data.ExportHelper
import export.LifecycleCallbacks
import app.fitness.HeartRateRequestProvider
import locale.AppLocales
import missingsplits.ComponentManager
import missingsplits.MissingSplitsManager
import missingsplits.SplitsCache
import androidx.multidex.MultiDex
import com.google.firebase.FirebaseApp
import startup.AppInitializer
import app.data.AlarmTableMigration
import app.data.GlobalSettings
import app.data.RecordStore
import app.update.AppUpdateChecker
import app.util.AppUtils
import app.util.AppUtils2 as TextDecoder
import java.io.File
import java.util.Collections
import java.util.Locale

class TheApp : BaseApplication() {
    public override fun onInit() {}
    /**
     * On API 21 and later the platform loads secondary dex files itself, so MultiDex.install runs
     * only on older devices, and only when the Context can supply an ApplicationInfo.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        Log.i("MultiDex", "Installing application")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else run install@{
            try {
                // Reading applicationInfo can throw RuntimeException on a test Context; the null
                // result then ends installation early through the install label instead of failing
                // startup.
                val applicationInfo: ApplicationInfo? = try {
                    base.applicationInfo
                } catch (e: RuntimeException) {
                    Log.w(
                        "MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e
                    )
                    null
                }
                if (applicationInfo == null) {
                    Log.i(
                        "MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                    )
                    return@install
                }
                MultiDex.install(base)
            } catch (e: Exception) {
                Log.e("MultiDex", "MultiDex installation failure", e)
                throw RuntimeException("MultiDex installation failed (" + e.message + ").")
            }
            Log.i("MultiDex", "install done")
        }
        // The result is not used here; onCreate checks the process name again
        BaseApplication.currentProcessName()
    }

    override fun onCreate() {
        // Disables the app and restarts it when required split APKs are missing
        val missingSplits = SplitsCache.missingSplits
        val manager = MissingSplitsManager(
            this, Runtime.getRuntime(), ComponentManager(this, packageManager), missingSplits
        )
        // The check runs under the shared holder's lock and only while the holder is still null,
        // so within one process the split scan is done once and later reads get the stored answer.
        val splitsMissing: Boolean = synchronized(missingSplits) {
            if (missingSplits.get() == null) {
                var missing = false
                var splitsRequired = false
                try {
                    val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                    // Only a manifest metadata flag equal to true triggers the scan; if the
                    // package lookup fails, splitsRequired stays false and the app is treated as
                    // complete.
                    splitsRequired = applicationInfo?.metaData?.get("com.android.vending.splits.required") == true
                } catch (e: PackageManager.NameNotFoundException) {
                    MissingSplitsManager.logger.error(
                        "App '%s' is not found in the PackageManager", manager.context.packageName
                    )
                }
                if (splitsRequired) {
                    val splitNames: Set<String> = try {
                        val packageInfo = packageManager.getPackageInfo(packageName, 0)
                        val names = HashSet<String>()
                        packageInfo?.splitNames?.let { Collections.addAll(names, *it) }
                        names
                    } catch (e: PackageManager.NameNotFoundException) {
                        MissingSplitsManager.logger.error(
                            "App '%s' is not found in PackageManager", manager.context.packageName
                        )
                        Collections.emptySet()
                    }
                    // Splits count as missing when the package reports no split names, or exactly
                    // one name that is empty; for example, a set holding just the empty name gives
                    // true, while a set of two names gives false.
                    missing = splitNames.isEmpty() || splitNames.size == 1 && splitNames.contains("")
                }
                missingSplits.set(missing)
            }
            manager.missingSplits.get() as Boolean
        }
        val restarting: Boolean
        if (splitsMissing) {
            // If one of the app's tasks already has the missing-splits activity as its base,
            // nothing is disabled or exited here and onCreate simply returns.
            val missingSplitsActivityShown = manager.appTasks().any { task ->
                PlayCoreMissingSplitsActivity::class.java.name == task.taskInfo?.baseIntent?.component?.className
            }
            if (!missingSplitsActivityShown) {
                var hasActivityTask = false
                // Looks for any task whose base component is an Activity by walking its class's
                // superclass chain; when the class cannot be loaded, a successful PackageManager
                // activity lookup counts instead.
                tasks@ for (task in manager.appTasks()) {
                    val taskInfo = task.taskInfo ?: continue
                    val component = taskInfo.baseIntent?.component ?: continue
                    val className = component.className
                    var taskClass: Class<*>?
                    try {
                        taskClass = Class.forName(className)
                    } catch (e: ClassNotFoundException) {
                        MissingSplitsManager.logger.error(
                            "ClassNotFoundException when scanning class hierarchy of '%s'", className
                        )
                        try {
                            if (manager.context.packageManager.getActivityInfo(component, 0) != null) {
                                hasActivityTask = true
                                break@tasks
                            }
                        } catch (e1: PackageManager.NameNotFoundException) {
                        }
                        continue@tasks
                    }
                    while (taskClass != null) {
                        if (taskClass == Activity::class.java) {
                            hasActivityTask = true
                            break@tasks
                        }
                        val superclass = taskClass.superclass
                        // The loop ends when the chain reaches a null superclass, and also if a
                        // class reports itself as its own superclass.
                        taskClass = if (superclass != taskClass) superclass else null
                    }
                }
                // Components from nonActivityComponents are switched off before the tasks are
                // finished and the process exits.
                val componentManager = manager.componentManager
                ComponentManager.logger.info("Disabling all non-activity components")
                componentManager.setEnabledSetting(
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, componentManager.nonActivityComponents()
                )
                for (task in manager.appTasks()) {
                    task.finishAndRemoveTask()
                }
                // The missing-splits screen is enabled and started only when an activity task was
                // found; otherwise the process exits with no UI.
                if (hasActivityTask) {
                    manager.context.packageManager.setComponentEnabledSetting(
                        ComponentName(manager.context, PlayCoreMissingSplitsActivity::class.java),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                    )
                    val intent = Intent(manager.context, PlayCoreMissingSplitsActivity::class.java).addFlags(884998144)
                    manager.context.startActivity(intent)
                }
                manager.runtime.exit(0)
            }
            // Only reached when the missing-splits screen was already showing, since the other
            // path calls exit.
            restarting = true
        } else {
            val componentManager = manager.componentManager
            // With splits present, the all-disabled state matches what the missing-splits branch
            // leaves behind, so it is undone here.
            var allDisabled = true
            for (info in componentManager.nonActivityComponents()) {
                val name = ComponentName(info.packageName, info.name)
                if (componentManager.packageManager.getComponentEnabledSetting(name) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    ComponentManager.logger.debug("Not all non-activity components are disabled")
                    allDisabled = false
                    break
                }
            }
            // If nonActivityComponents returns nothing, allDisabled stays true, so the reset and
            // exit still happen.
            if (allDisabled) {
                ComponentManager.logger.debug("All non-activity components are disabled")
                ComponentManager.logger.info("Resetting enabled state of all non-activity components")
                componentManager.setEnabledSetting(
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, componentManager.nonActivityComponents()
                )
                // Exiting after resetting to COMPONENT_ENABLED_STATE_DEFAULT makes the next launch
                // start with the components in their manifest state.
                manager.runtime.exit(0)
            }
            restarting = false
        }
        if (restarting) {
            return
        }
        super.onCreate()
        // A failure while applying the app locale is only printed, and startup continues.
        try {
            val conf = AppUtils.getAppContext().getResources().getConfiguration()
            conf.setLocale(AppLocales.appLocale)
            AppUtils.getAppContext().getResources().updateConfiguration(conf, null)
        } catch (io: Exception) {
            io.printStackTrace()
        }
        AppUtils2.context = this.getApplicationContext()
        // Everything below runs only in the process whose name equals the package name; any other
        // process stops here.
        if ("heartrate.heartratemonitor.heartrateapp.heartratetracker" != BaseApplication.currentProcessName()) return
        // The DAO session is published through RecordStore; if opening the database fails, the
        // error is printed, RecordStore.daoSession is not assigned, and startup continues.
        try {
            val helper = AlarmTableMigration(this)
            val db: SQLiteDatabase = helper.getWritableDatabase()
            val daoMaster: DaoMaster = DaoMaster(db)
            val daoSession: DaoSession = DaoSession(daoMaster.db, daoMaster.daoConfigMap)
            RecordStore.daoSession = daoSession
        } catch (io: Exception) {
            io.printStackTrace()
        }
        // Probes SharedPreferences by reading a key; if the probe throws, all remaining
        // initialization is skipped.
        var uppp = true
        try {
            val sp: SharedPreferences = getSharedPreferences("language_sp", MODE_PRIVATE)
            Log.i("checkIfSpAvailable", "test from , pass with " + sp.getString("non_sense", "0"))
            uppp = true
        } catch (e: Exception) {
            uppp = false
        }
        if (!uppp) return
        AppInitializer.getInstance().init(this)
        registerActivityLifecycleCallbacks(LifecycleCallbacks.instance)
        ArrayLists.fitConfig = HeartRateRequestProvider()
        AppUtils.enabled = ENABLE_ADS

        // FirebaseApp.getInstance throws IllegalStateException when the default app is not yet
        // initialized. In that case initializeApp is attempted both on a new thread and directly,
        // and errors from either attempt are ignored.
        try {
            FirebaseApp.getInstance()
        } catch (e: IllegalStateException) {
            try {
                Thread(Runnable {
                    FirebaseApp.initializeApp(this)
                }).start()
            } catch (ie: Throwable) {
            }
            try {
                FirebaseApp.initializeApp(this)
            } catch (split: Throwable) {
            }
        }
        AppUpdateChecker.isChecking = false
        AdsManager.instance().adsEnabled = true
        AppUpdateChecker.dialog = PromptDialog.create()
        AppUtils2.cachedUserId = false
        ExportHelper.init(this)
        val globalSettings: GlobalSettings = GlobalSettings
        // Default units are chosen only while initoneUnitValue is true, and the flag is then
        // cleared, so this block runs once per stored settings.
        if (globalSettings.initoneUnitValue) {
            // The system configuration's first locale is used here, not the app locale applied
            // earlier.
            val locale: Locale = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Resources.getSystem().getConfiguration().getLocales().get(0)
            } else {
                Resources.getSystem().getConfiguration().locale
            }
            val country: String = locale.getCountry()
            // A lowercased country different from the text returned by getText selects the first
            // unit set; a matching country selects the second.
            if (country.lowercase(Locale.getDefault()) != TextDecoder.getText("", "")) {
                globalSettings.bsUnit = 1
                globalSettings.weightUnitValue = 1
                globalSettings.heightUnitValue = 0
            } else {
                globalSettings.bsUnit = 0
                globalSettings.weightUnitValue = 0
                globalSettings.heightUnitValue = 3
            }
            globalSettings.initoneUnitValue = false
        }
    }

    companion object {
        /**
         * Copied into AppUtils.enabled during onCreate.
         */
        private val ENABLE_ADS: Boolean = false
    }

}
