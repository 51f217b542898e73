/*
 * Records each resumed activity through a weak reference and clears it when that same activity
 * pauses.
 */
package export

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Keeps track of the activity in the foreground. */
class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Held weakly, so it does not keep a finished activity alive; get() can still return null.
     */
    var currentActivity: WeakReference<Activity>? = null

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Compared by identity, so a late pause of an older activity, arriving after a new one has
        // resumed, does not clear the new one.
        if (currentActivity?.get() === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmStatic
        val instance = LifecycleCallbacks()
    }
}
