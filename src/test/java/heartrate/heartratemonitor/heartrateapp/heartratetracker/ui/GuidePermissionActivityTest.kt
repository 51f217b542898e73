package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.TextView
import com.zhpan.bannerview.BannerViewPager
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide.GuideMeasureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class GuidePermissionActivityTest {

    @Test
    fun aDeniedCameraLeadsFromMeasuringToThePermissionGuide() {
        // the measuring screen's guide animation loops: frames wait for the clock
        ShadowChoreographer.setPaused(true)
        val measure = Robolectric.buildActivity(GuideMeasureActivity::class.java).setup().get()
        val shadow = shadowOf(measure)
        for (expected in listOf(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)) {
            val request = shadow.lastRequestedPermission
            assertEquals(expected, request.requestedPermissions.single())
            measure.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(GuidePermissionActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }

    @Test
    fun thePermissionGuideShowsItsStepsUntilItsHiddenIndicatorColourStopsIt() {
        val controller = Robolectric.buildActivity(GuidePermissionActivity::class.java)
        // setupViews parses the indicator's normal colour from a hidden string: "" is no colour, so creation stops there
        val error = runCatching { controller.setup() }.exceptionOrNull()
        assertTrue(generateSequence(error) { it.cause }.any { it is StringIndexOutOfBoundsException })
        val activity = controller.get()
        val shadow = shadowOf(activity)
        // its signature guards expect hidden values, so the integrity screen is handed over first
        assertEquals(EntranceCrashHandleActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        val index = activity.findViewById<TextView>(R.id.tv_index)!!
        val title = activity.findViewById<TextView>(R.id.tv_title)!!
        assertEquals("1", index.text.toString())
        assertEquals(Html.fromHtml(activity.getString(R.string.select_permission)).toString(), title.text.toString())
        // the pager's three pages: turning to the second shows its step
        val pager = activity.findViewById<BannerViewPager>(R.id.viewPager)!!
        assertEquals(3, pager.q.realItemCount)
        pager.setCurrentItem(1, false)
        assertEquals("2", index.text.toString())
        assertEquals(Html.fromHtml(activity.getString(R.string.select_camera)).toString(), title.text.toString())

        // Next opens the app's settings page (its action is a hidden string) and closes the guide
        while (shadow.peekNextStartedActivity() != null) shadow.nextStartedActivity
        activity.findViewById<View>(R.id.btn_next)!!.performClick()
        assertEquals(activity.packageName, shadow.nextStartedActivity.data!!.schemeSpecificPart)
        assertTrue(activity.isFinishing)
    }
}
