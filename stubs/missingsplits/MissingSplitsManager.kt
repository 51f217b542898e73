// Stand-in for Play Core's missing-splits internals (not served): what the app's start needs to check for missing splits.
package missingsplits

import android.app.ActivityManager
import android.content.Context
import java.util.concurrent.atomic.AtomicReference

class MissingSplitsManager(
    val context: Context,
    val runtime: Runtime,
    val componentManager: ComponentManager,
    val missingSplits: AtomicReference<Boolean?>
) {
    /** The app's own tasks. */
    fun appTasks(): List<ActivityManager.AppTask> =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.orEmpty()

    companion object {
        @JvmStatic
        val logger = Logger("MissingSplits")
    }
}
