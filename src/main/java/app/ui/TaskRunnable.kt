/*
 * Puts six unrelated deferred jobs behind one Runnable. Each job reads its inputs from two untyped
 * arguments that are cast only when it runs, so the caller must pair targetType with matching
 * argument types. Three jobs lock shared state: listener removal locks a monitor reached through
 * the storage task, the lazy set locks its holder, and the root result is written under the
 * collector's monitor. Root detection checks files, spawns processes and reads /proc, so it can
 * block the thread that runs it.
 */
package app.ui

import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar.SettingsBinding
import app.components.LazyValueSet
import app.databinding.ResultActivityBinding
import app.device.DeviceInfoCollector
import app.events.EventListener
import app.helpers.CommonUtils
import app.lifecycle.ListenerRegistry
import app.providers.ValueProvider
import app.util.AppUtils2
import com.google.android.gms.common.internal.p_2
import com.google.firebase.storage.s_2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Locale

/**
 * Runnable that performs one of several posted tasks, chosen by [targetType]:
 * - 0: moves the week days view and the negative button up when the dialog fills the screen.
 * - 1: forwards an exception to the dispatcher's listener.
 * - 2: adds a provider to a lazily filled set.
 * - 3: removes a listener from a storage task.
 * - 4: checks whether the device is rooted and records the result.
 * - otherwise: focuses the input view and shows the soft keyboard.
 */
class TaskRunnable(
    val targetType: Int,
    val targetArg0: Any?,
    val targetArg1: Any?
) : Runnable {

    /**
     * Removes the listener from both task collections and from the global registry inside one
     * synchronized block, so the three removals happen together with respect to other code that
     * locks the same monitor.
     */
    private fun removeListener() {
        val task = targetArg0 as s_2
        val listener = targetArg1
        p_2.i(listener)
        synchronized(task.c.a_5) {
            task.b.remove(listener)
            task.a_5.remove(listener)
            ListenerRegistry.instance.remove(listener)
        }
    }

    /**
     * Runs up to four checks in order, skipping each later check once root is found: build tags,
     * known su paths, output of which su, and mount markers. Any exception is swallowed, so a
     * failing check counts as not rooted.
     */
    private fun detectRoot() {
        val collector = targetArg0 as DeviceInfoCollector
        @Suppress("UNCHECKED_CAST")
        val info = targetArg1 as MutableMap<String, String>
        val tags = Build.TAGS
        // A null Build.TAGS counts as not signed with test keys.
        var rooted = tags != null && tags.contains("test-keys")
        if (!rooted) {
            val paths = arrayOf(
                "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
                "/data/local/su", "/su/bin/su"
            )
            for (path in paths) {
                if (File(path).exists()) {
                    rooted = true
                    break
                }
            }
        }
        // Each command gets its own try block, so an exec or read failure only moves on to the
        // next command.
        if (!rooted) {
            val runtime = Runtime.getRuntime()
            val commands = arrayOf("/system/xbin/which su", "/system/bin/which su", "which su")
            for (command in commands) {
                var process: Process? = null
                var reader: BufferedReader? = null
                var found = false
                try {
                    process = runtime.exec(command)
                    reader = BufferedReader(InputStreamReader(process.inputStream))
                    val builder = StringBuilder()
                    while (true) {
                        val line = reader.readLine() ?: break
                        builder.append(line)
                    }
                    process.destroy()
                    // Any non-empty output counts as a hit, for example a single printed path to
                    // an su binary.
                    if (!TextUtils.isEmpty(builder.toString())) {
                        rooted = true
                        found = true
                    }
                } catch (e: Throwable) {
                }
                try {
                    reader?.close()
                } catch (e: Throwable) {
                    // a failed close lets the remaining commands run
                    found = false
                }
                // Destroying the process again covers the path where reading threw before the
                // first destroy call.
                try {
                    process?.destroy()
                } catch (e: Throwable) {
                }
                // found stays true only if output was seen and the reader closed cleanly; rooted
                // stays true either way, so later commands can only confirm it.
                if (found) {
                    break
                }
            }
        }
        if (!rooted) {
            // Builds the mount table path of this app's own process; pid 1234, for example, gives
            // /proc/1234/mounts.
            val mountsPath = String.format(Locale.US, "/proc/%d/mounts", Integer.valueOf(android.os.Process.myPid()))
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(InputStreamReader(FileInputStream(mountsPath)))
                val markers = arrayOf(
                    "/sbin/.magisk/", "/sbin/.core/mirror", "/sbin/.core/img",
                    "/sbin/.core/db-0/magisk.db"
                )
                while (true) {
                    val line = reader.readLine() ?: break
                    for (marker in markers) {
                        if (line.contains(marker)) {
                            rooted = true
                            // This break only leaves the marker loop; the remaining lines are
                            // still read until end of file.
                            break
                        }
                    }
                }
            } catch (e: Throwable) {
            }
            try {
                reader?.close()
            } catch (e: Throwable) {
            }
        }
        // The result is stored as "1" or "0" under the collector's monitor, so it does not
        // interleave with other writers that lock the same collector.
        synchronized(collector) {
            info["rooted"] = if (rooted) "1" else "0"
        }
    }

    override fun run() {
        when (targetType) {
            0 -> {
                val controller = targetArg0 as SettingsBinding
                val popup = targetArg1 as AppConstants
                val height = controller.root.height
                val context = popup.context
                val resources = context.resources
                val configuration = resources.configuration
                val orientation = configuration.orientation
                val displayMetrics = resources.displayMetrics
                // Portrait uses heightPixels and every other orientation uses widthPixels; a
                // portrait 1080x2400 screen yields 2400.
                val maxHeight = if (orientation == Configuration.ORIENTATION_PORTRAIT) displayMetrics.heightPixels else displayMetrics.widthPixels
                val context2 = popup.context
                val statusBarHeight = CommonUtils.getStatusBarHeight(context2)
                val maxHeight2 = maxHeight - statusBarHeight
                // Top margins are tightened only when the dialog root is at least as tall as that
                // size minus the status bar. For example, 2400 minus a 100 px bar gives 2300, so a
                // 2300 px root qualifies.
                if (height >= maxHeight2) {
                    val weekDaysView = controller.weekDaysView
                    val layoutParams = weekDaysView.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = popup.context.resources.getDimensionPixelSize(R.dimen.dp_5)
                    weekDaysView.layoutParams = layoutParams
                    val btnNegative = controller.btnNegative
                    val buttonMargin = btnNegative.layoutParams as ConstraintLayout.LayoutParams
                    buttonMargin.topMargin = popup.context.resources.getDimensionPixelSize(R.dimen.dp_10)
                    btnNegative.layoutParams = buttonMargin
                }
            }
            1 -> {
                val controller = targetArg0 as EventListener.Dispatcher
                val result = targetArg1 as Exception
                // The exception is delivered through the dispatcher's listener on whatever thread
                // runs this task.
                controller.listener.onError(result)
            }
            2 -> {
                val holder = targetArg0 as LazyValueSet
                val delegate = targetArg1 as ValueProvider
                synchronized(holder) {
                    // While values is still null the provider is queued instead of resolved. Doing
                    // the null check and the add under the holder's monitor keeps them atomic
                    // against other code that locks the same holder.
                    if (holder.values == null) {
                        holder.pendingProviders.add(delegate)
                    } else {
                        val values = holder.values
                        val value = delegate.get()
                        values.add(value)
                    }
                }
            }
            3 -> removeListener()
            4 -> detectRoot()
            else -> {
                val binding = targetArg0 as ResultActivityBinding
                val activity = targetArg1 as ResultActivity
                val etText = binding.inputView
                // requestFocusFromTouch lets the field take focus even in touch mode, so
                // showSoftInput finds it focused.
                etText.requestFocus()
                etText.requestFocusFromTouch()
                val imm = activity.getSystemService(AppUtils2.decode("", "")) as InputMethodManager
                // Flag 0 requests the keyboard without the implicit or forced show options.
                imm.showSoftInput(etText, 0)
            }
        }
    }
}
