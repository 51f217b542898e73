package app.update

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.lp.common.core.service.DownloadService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import prefs.PrefsHelper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppUpdateCheckerTest {
    @Test
    fun aNewerVersionIsOfferedAndLaterIsCounted() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // update info as DownloadService keeps it after a fetch
        PrefsHelper.getPrefs(activity).edit().putString(
            "updateinfoCode",
            """{"package":"other.app","type":1,"update_ver":9,"url_market":"market://details?id=x","title":"New version","info":"Faster measuring"}"""
        ).apply()
        val config = AppUpdateChecker.UpdateConfig().apply { serverUrl = "http://localhost:9/update"; versionCode = 2 }
        AppUpdateChecker.checkUpdate(activity, config)

        assertEquals(DownloadService::class.java.name, shadowOf(activity.application).nextStartedService.component!!.className)
        assertEquals("http://localhost:9/update", PrefsHelper.getPrefs(activity).getString("server_url", null))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, PrefsHelper.getPrefs(activity).getInt("update_later_count", 0))

        // the next start counts on instead of prompting again
        AppUpdateChecker.checkUpdate(activity, config)
        assertEquals(2, PrefsHelper.getPrefs(activity).getInt("update_later_count", 0))
    }
}
