package app.lp.common.core.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import org.json.JSONObject
import prefs.PrefsHelper
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches the update info from the stored server_url and keeps it for AppUpdateChecker: the JSON as updateinfoCode,
 * its update_interval (days), and the time of the fetch as last_post_time.
 */
class DownloadService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = PrefsHelper.getPrefs(this).getString("server_url", null)
        if (url.isNullOrEmpty()) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        Thread {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                val text = connection.inputStream.bufferedReader().use { it.readText() }
                val interval = JSONObject(text).optInt("update_interval", 5)
                PrefsHelper.getPrefs(this).edit().putString("updateinfoCode", text).putInt("update_interval", interval)
                    .putLong("last_post_time", System.currentTimeMillis()).apply()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                stopSelf(startId)
            }
        }.start()
        return START_NOT_STICKY
    }
}
