/*
 * Camera permission comes first. Without it, cameraLauncher asks, then on Android 13 and later a
 * notification request follows, and both paths end in proceed. PulseListener callbacks drive the
 * screen: a detected finger starts a countdown, a lost finger resets to waiting, and onBpm keeps
 * the latest reading in bpm. The countdown repeats until bpm is positive; then the value goes to
 * HeartRateZones.selectedIndex and GuideResultActivity opens. timer tells onResume whether a
 * countdown was cut off.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.CountDownTimer
import android.view.SurfaceView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.data.AppSettings
import app.camera.PulseCameraMonitor
import app.export.HeartRateZones
import app.pulse.PulseListener
import app.view.setDebouncedClickListener
import base.BaseActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.GuidePermissionActivity

/**
 * The guide's measuring screen: the camera preview feeds [PulseCameraMonitor]; once a finger covers the camera a
 * countdown runs, the BPM shows as it comes in, and at the end of the countdown the guide goes on to its result.
 */
class GuideMeasureActivity : BaseActivity(), PulseListener {

    /**
     * Set in setupViews; its callback ignores the answer and always calls proceed.
     */
    var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            AppSettings.resetShouldRequestPermission()
        }
        // On Android 13 and later, the notification request comes next and its callback calls
        // proceed; earlier versions call proceed at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            proceed()
        }
    }

    lateinit var monitor: PulseCameraMonitor
    private lateinit var guideView: GuideMeasureView2
    private lateinit var tvBpm: TextView
    private lateinit var tvHint: TextView
    private lateinit var progress: ProgressBar
    private var timer: CountDownTimer? = null
    private var bpm = 0

    override fun getLayoutId(): Int = R.layout.activity_guide_measure

    override fun setupViews() {
        guideView = ActivityCompat.requireViewById(this, R.id.guide_view)
        tvBpm = ActivityCompat.requireViewById(this, R.id.tv_bpm)
        tvHint = ActivityCompat.requireViewById(this, R.id.tv_hint)
        progress = ActivityCompat.requireViewById(this, R.id.progress_measure)
        // Progress counts milliseconds, so max is 15000 and each tick sets the elapsed time.
        progress.max = MEASURE_MS.toInt()
        ActivityCompat.requireViewById<View>(this, R.id.iv_close).setDebouncedClickListener { onBackPressed() }
        monitor = PulseCameraMonitor(this, ActivityCompat.requireViewById<SurfaceView>(this, R.id.surface_view).holder, this)
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { proceed() }
        // With access already granted, only the waiting state is set up here; openCamera and
        // startCamera are called from proceed.
        if (hasCameraPermission()) {
            showWaiting()
        } else {
            cameraLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** After the permission requests: measure with the camera, or show how to allow it. */
    fun proceed() {
        if (hasCameraPermission()) {
            monitor.openCamera()
            monitor.startCamera()
            showWaiting()
        } else {
            // Without camera access after the requests, the guide's permission screen opens and
            // this activity stays under it.
            startActivity(Intent(this, GuidePermissionActivity::class.java))
        }
    }

    /**
     * Returns to the state before any finger: the countdown is cancelled and cleared, bpm and
     * progress are zeroed, and the guide animation restarts. Clearing timer also tells onResume
     * there is nothing to resume.
     */
    private fun showWaiting() {
        timer?.cancel()
        timer = null
        bpm = 0
        progress.progress = 0
        tvBpm.text = getString(R.string.measure_bpm_placeholder)
        tvHint.setText(R.string.measure_cover_camera_hint)
        guideView.visibility = View.VISIBLE
        guideView.startAnimation()
    }

    override fun onFingerDetected() {
        guideView.cancelAnimations()
        guideView.visibility = View.INVISIBLE
        tvHint.setText(R.string.measure_measuring_hint)
        // startCountdown cancels any running timer first, so repeated detections restart the 15
        // seconds rather than run timers side by side.
        startCountdown()
    }

    override fun onFingerLost() {
        showWaiting()
    }

    override fun onStable() {
        tvHint.setText(R.string.measure_keep_still_hint)
    }

    override fun onBpm(bpm: Int) {
        // Only the latest reading is kept; finishMeasure uses whatever bpm holds when the
        // countdown ends.
        this.bpm = bpm
        tvBpm.text = bpm.toString()
    }

    private fun startCountdown() {
        timer?.cancel()
        // 15000 ms in 100 ms ticks. Example: with 4200 ms left, progress is 15000 - 4200 = 10800.
        // Each tick also passes the remaining time to monitor.onTick.
        timer = object : CountDownTimer(MEASURE_MS, TICK_MS) {
            override fun onTick(millisUntilFinished: Long) {
                monitor.onTick(millisUntilFinished)
                progress.progress = (MEASURE_MS - millisUntilFinished).toInt()
            }

            override fun onFinish() {
                progress.progress = MEASURE_MS.toInt()
                // With no reading yet (bpm still 0), a new 15-second countdown starts instead of
                // leaving, and the bar drops back near 0 on its next tick.
                if (bpm > 0) {
                    finishMeasure()
                } else {
                    startCountdown()
                }
            }
        }.start()
    }

    private fun finishMeasure() {
        // timer is cleared before leaving, so a resume on the way out starts no countdown.
        timer = null
        monitor.stopCamera()
        HeartRateZones.selectedIndex = bpm
        // The result screen gets no intent extras; the reading reaches it only through
        // HeartRateZones.selectedIndex.
        startActivity(Intent(this, GuideResultActivity::class.java))
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling leaves timer set, so onResume can tell a countdown was cut off; the time
        // already counted is lost and the next countdown starts from the full 15 seconds.
        timer?.cancel()
    }

    /** A countdown that a pause cut off starts over: at once while the finger still covers the camera. */
    override fun onResume() {
        super.onResume()
        // timer is null while waiting or after finishing, so resuming from those states changes
        // nothing.
        if (timer != null) {
            if (monitor.isFingerDetected()) startCountdown() else showWaiting()
        }
    }

    companion object {
        /**
         * 15000 / 100 gives 150 progress updates per full countdown.
         */
        const val MEASURE_MS = 15000L
        const val TICK_MS = 100L
    }
}
