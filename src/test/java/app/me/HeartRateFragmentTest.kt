/*
 * Drives the measure tab with a paused choreographer and a granted camera. One test checks that
 * the home tab's measure button switches tabs. One feeds NV21 preview frames whose brightness
 * pulses at 72 per minute and expects a BPM within 4 of 72, both on screen and in the
 * ResultActivity intent. One checks that returning to the tab without camera permission asks
 * again.
 */
package app.me

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.TextView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.MainActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
// the monitor reads System.currentTimeMillis(), which Robolectric ties to the advanced clock in instrumented code
@Config(instrumentedPackages = ["app.camera"])
class HeartRateFragmentTest {
    /**
     * About 15 frames a second; each fed frame also advances the clock by this much.
     */
    private val frameMs = 66L

    @Before
    fun setUp() {
        // With the choreographer paused, frame callbacks run only as the looper's clock moves.
        ShadowChoreographer.setPaused(true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    /** The main screen (behind the home tab's integrity hand-over) after a click on the home tab's "measure now". */
    private fun measureNow(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // Taken off the queue so later reads of the next started activity see only what the
        // measurement starts.
        shadowOf(activity).nextStartedActivity // the integrity check's hand-over to EntranceCrashHandleActivity
        activity.findViewById<View>(R.id.btn_measure_now)!!.performClick()
        looper.idle()
        return activity
    }

    private fun MainActivity.shownFragment() = supportFragmentManager.fragments.single { !it.isHidden }

    @Test
    fun measureNowOnTheHomeTabShowsTheMeasureTab() {
        val activity = measureNow()
        assertTrue(activity.shownFragment() is HeartRateFragment)
        assertTrue(activity.findViewById<View>(R.id.navigation_measure)!!.isSelected)
    }

    @Test
    fun pulsingFramesGiveTheirBpmAndLeadToTheResult() {
        val activity = measureNow()
        val fragment = activity.shownFragment() as HeartRateFragment
        // Each registered callback is told that the surface was created and sized 640 by 480, as
        // the platform would report on display.
        val holder = shadowOf(fragment.getBinding().surfaceView).fakeSurfaceHolder
        for (callback in holder.callbacks.toList()) {
            callback.surfaceCreated(holder)
            callback.surfaceChanged(holder, 0, 640, 480)
        }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // The monitor's private camera field is read by reflection to reach the camera that
        // receives the frames.
        val camera = fragment.monitor.javaClass.getDeclaredField("camera").apply { isAccessible = true }
            .get(fragment.monitor) as Camera
        val size = camera.parameters.previewSize
        // An NV21 frame is the Y plane followed by interleaved V and U bytes at half that size;
        // for a 640 by 480 preview that is 307,200 plus 153,600 bytes.
        val luma = size.width * size.height
        var n = 0
        // NV21 frames of a reddish fingertip whose brightness pulses at 72 per minute
        fun feed(frames: Int) = repeat(frames) {
            // 72 per minute is 1.2 Hz, so with 66 ms per frame one cycle spans about 12.6 frames,
            // and the Y value swings between 76 and 84.
            val y = (80 + 4 * sin(2 * PI * 72 / 60.0 * n++ * frameMs / 1000.0)).roundToInt()
            val frame = ByteArray(luma * 3 / 2)
            frame.fill(y.toByte(), 0, luma)
            for (i in luma until frame.size step 2) {
                frame[i] = 200.toByte()
                frame[i + 1] = 110.toByte()
            }
            shadowOf(camera).invokePreviewCallback(frame)
            looper.idleFor(Duration.ofMillis(frameMs))
        }
        feed(120)
        // After 120 frames, about 7.9 s, the live reading must be within 4 of 72, while the
        // progress shows the measurement still running.
        val shown = activity.findViewById<TextView>(R.id.tv_bpm)!!.text.toString().toInt()
        assertTrue("shown $shown", abs(shown - 72) <= 4)
        assertTrue(fragment.getBinding().progressView.progress in 20..99)

        // Enough further frames to cover MEASURE_MS (by integer division), after which the test
        // expects ResultActivity to start with the measured BPM.
        feed((HeartRateFragment.MEASURE_MS / frameMs).toInt())
        looper.idle()
        val result = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        val bpm = result.getIntExtra(ResultActivity.EXTRA_BPM, 0)
        assertTrue("measured $bpm", abs(bpm - 72) <= 4)
    }

    @Test
    fun shownAgainWithoutTheCameraItAsksAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        val activity = measureNow()
        val asked = shadowOf(activity).lastRequestedPermission!!
        activity.findViewById<View>(R.id.navigation_home)!!.performClick()
        activity.findViewById<View>(R.id.navigation_measure)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val again = shadowOf(activity).lastRequestedPermission!!
        // assertNotSame checks identity, so the tab must have made a second request rather than
        // leaving the first as the last.
        assertNotSame(asked, again)
        assertEquals(listOf(Manifest.permission.CAMERA), again.requestedPermissions.toList())
    }
}
