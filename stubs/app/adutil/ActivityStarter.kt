// Stand-in for the Google ads SDK's activity starter (play-services-ads, not served): ads are off, nothing starts.
package app.adutil

import android.content.Context
import android.content.Intent

object ActivityStarter {
    @JvmStatic
    fun startActivity(context: Context, intent: Intent) {}
}
