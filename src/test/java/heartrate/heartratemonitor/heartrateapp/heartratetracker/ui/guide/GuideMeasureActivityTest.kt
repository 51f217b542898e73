/*
 * Feeds synthetic NV21 camera frames to GuideMeasureActivity's monitor while the choreographer is
 * paused, advancing the main looper 66 ms per frame. startMeasuring grants the camera permission
 * and builds the activity. It then fires the surface callbacks so the monitor opens the camera,
 * which it reaches through a private field. feed builds each frame's luma from that frame's time
 * and sends it before advancing the clock. The tests check the shown bpm, the hand-over to
 * GuideResultActivity at the end of the countdown, a pause restarting the countdown, and dark
 * frames giving no reading.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import android.view.SurfaceView
import android.widget.TextView
import app.export.HeartRateZones
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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
class GuideMeasureActivityTest {
    /**
     * 66 ms per frame is about 15 frames a second, so 120 frames cover 7920 ms of clock.
     */
    private val frameMs = 66L
    private lateinit var controller: ActivityController<GuideMeasureActivity>

    @Before
    fun setUp() {
        // frames come as the clock is advanced, so the guide view's looping animation can't spin the looper
        ShadowChoreographer.setPaused(true)
    }

    private fun startMeasuring(): Pair<GuideMeasureActivity, Camera> {
        // Granting before setup means the screen finds the camera permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        controller = Robolectric.buildActivity(GuideMeasureActivity::class.java).setup()
        val activity = controller.get()
        val surface = activity.findViewById<SurfaceView>(R.id.surface_view)!!
        val holder = shadowOf(surface).fakeSurfaceHolder
        // The callbacks are copied so the loop isn't disturbed if a callback changes the list. The
        // surface is reported as 640 by 480.
        for (callback in holder.callbacks.toList()) {
            callback.surfaceCreated(holder)
            callback.surfaceChanged(holder, 0, 640, 480)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The monitor's private camera field is read by reflection, because preview frames are
        // injected through that Camera's shadow.
        val field = activity.monitor.javaClass.getDeclaredField("camera").apply { isAccessible = true }
        return activity to field.get(activity.monitor) as Camera
    }

    /** An NV21 frame of the camera's preview size, every pixel of luma [y] and a reddish chroma. */
    private fun frame(camera: Camera, y: Int, u: Int = 110, v: Int = 200): ByteArray {
        val size = camera.parameters.previewSize
        // NV21 has a full-size luma plane followed by interleaved chroma at half resolution. For a
        // 640×480 preview that is 307200 + 153600 = 460800 bytes.
        val lumaSize = size.width * size.height
        val bytes = ByteArray(lumaSize * 3 / 2)
        bytes.fill(y.toByte(), 0, lumaSize)
        var i = lumaSize
        while (i < bytes.size) {
            // NV21 stores V before U in each chroma pair.
            bytes[i] = v.toByte()
            bytes[i + 1] = u.toByte()
            i += 2
        }
        return bytes
    }

    /**
     * Frame n carries the luma for time n*66 ms, and the clock then moves by one frame, so the
     * frame times and the monitor's clock stay in step.
     */
    private fun feed(camera: Camera, frames: Int, luma: (Long) -> Int, u: Int = 110, v: Int = 200) {
        val looper = shadowOf(Looper.getMainLooper())
        for (n in 0 until frames) {
            shadowOf(camera).invokePreviewCallback(frame(camera, luma(n * frameMs), u, v))
            looper.idleFor(Duration.ofMillis(frameMs))
        }
    }

    /**
     * The luma swings between 76 and 84 around 80 at bpm/60 Hz. At 72 bpm this is 1.2 Hz, a period
     * of about 833 ms or 12.6 frames: t=0 gives 80, and t≈208 ms gives 84.
     */
    private fun pulse(bpm: Int): (Long) -> Int = { t -> (80 + 4 * sin(2 * PI * bpm / 60.0 * t / 1000.0)).roundToInt() }

    @Test
    fun pulsingFramesGiveTheirBpmAndLeadToTheGuideResult() {
        val (activity, camera) = startMeasuring()
        feed(camera, 120, pulse(72))
        val shown = activity.findViewById<TextView>(R.id.tv_bpm)!!.text.toString().toInt()
        // The shown value may be off by up to 4 bpm.
        assertTrue("shown $shown", abs(shown - 72) <= 4)

        // Enough further frames are fed to span the whole countdown, after which the result screen
        // is started and the measured bpm is stored in the shared index.
        feed(camera, (GuideMeasureActivity.MEASURE_MS / frameMs).toInt(), pulse(72))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(GuideResultActivity::class.java.name, next.component!!.className)
        assertTrue("measured ${HeartRateZones.selectedIndex}", abs(HeartRateZones.selectedIndex - 72) <= 4)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPauseStopsTheCountdownAndTheResumeStartsItOver() {
        val (activity, camera) = startMeasuring()
        feed(camera, 120, pulse(72))
        controller.pause()
        // Twice the countdown passes with no frames, and no result is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GuideMeasureActivity.MEASURE_MS * 2))
        assertNull(shadowOf(activity).nextStartedActivity)

        controller.resume()
        // After resuming, the countdown begins again, so a full countdown plus 5 spare frames is
        // fed.
        feed(camera, (GuideMeasureActivity.MEASURE_MS / frameMs).toInt() + 5, pulse(72))
        assertEquals(GuideResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun darkFramesGiveNoBpm() {
        val (activity, camera) = startMeasuring()
        // Luma 16 with neutral chroma (128, 128) is a near-black grey rather than a red. Over 300
        // frames (19.8 s) the placeholder stays on screen and nothing is started.
        feed(camera, 300, { 16 }, 128, 128)
        assertEquals(activity.getString(R.string.measure_bpm_placeholder), activity.findViewById<TextView>(R.id.tv_bpm)!!.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
