// Stand-in for the Google ads SDK's intent launcher (play-services-ads, not served): ads are off, nothing launches.
package app.adlaunch

import android.content.Context

object IntentLauncher {
    @JvmStatic
    fun launch(context: Context, info: Any?, q: Any?, callback: Any?) {}
}
