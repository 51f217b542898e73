/*
 * Stores update info in prefs under "updateinfoCode" and opens MainActivity, whose start runs the
 * update check. The test then checks that DownloadService was started, that server_url points at
 * localhost, and that an AlertDialog offers the update. Its negative button sets
 * update_later_count to 1. A later direct call to AppUpdateChecker.checkUpdate raises the count to
 * 2 instead of prompting again.
 */
package app.update

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.net.Uri
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.MainActivity
import app.lp.common.core.service.DownloadService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import prefs.PrefsHelper

@RunWith(RobolectricTestRunner::class)
class AppUpdateCheckerTest {
    @Test
    fun aNewerVersionIsOfferedAndLaterIsCounted() {
        val app = RuntimeEnvironment.getApplication()
        // update info as DownloadService keeps it after a fetch
        PrefsHelper.getPrefs(app).edit().putString(
            "updateinfoCode",
            """{"package":"other.app","type":1,"update_ver":9,"url_market":"market://details?id=x","title":"New version","info":"Faster measuring"}"""
        ).apply()
        // the main screen checks at the app's start; the update server setting points at this machine
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The start check launches DownloadService through the application, not the activity.
        assertEquals(DownloadService::class.java.name, shadowOf(activity.application).nextStartedService.component!!.className)
        val server = PrefsHelper.getPrefs(activity).getString("server_url", null)!!
        assertEquals("localhost", Uri.parse(server).host)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The negative button is the "later" choice; the main looper is idled so its handler runs
        // before the count is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, PrefsHelper.getPrefs(activity).getInt("update_later_count", 0))

        // the next start counts on instead of prompting again
        AppUpdateChecker.checkUpdate(activity, AppUpdateChecker.UpdateConfig().apply { serverUrl = server })
        // The same stored info with the same server URL makes the count go from 1 to 2.
        assertEquals(2, PrefsHelper.getPrefs(activity).getInt("update_later_count", 0))
    }
}
