package startup

import android.app.Application
import android.content.Context

/** App-wide start-up work that runs once, in the main process. */
class AppInitializer private constructor() {
    var application: Application? = null
        private set

    fun init(app: Application) {
        if (application == null) application = app
    }

    companion object {
        private val initializer = AppInitializer()

        @JvmStatic
        fun getInstance() = initializer

        /** The same start-up work for a component started in a process of its own (ReminderJobService). */
        @JvmStatic
        fun init(context: Context) = initializer.init(context.applicationContext as Application)
    }
}
