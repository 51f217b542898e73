package startup

import android.app.Application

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
    }
}
