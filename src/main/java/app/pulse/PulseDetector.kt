/*
 * Measures heart rate from the camera preview. Each frame is averaged into colour features, and a
 * finger is recognised when recent frames are consistently near-red in hue, saturated and bright;
 * from then on, mean luma and elapsed time are recorded as samples. A background HeartbeatWorker
 * filters those samples through HeartRateSignal into history and derives heartRate and
 * pulseAmplitude. The frame callback reports these to the listener at most every 500 ms of frame
 * time. start expects openCamera to have set camera; stop ends the worker, clears measurement
 * state and releases the camera.
 */
package app.pulse

import android.app.Activity
import android.graphics.Color
import android.hardware.Camera
import android.os.Process
import android.view.SurfaceHolder
import app.data.AppSettings
import app.me.PreviewListenerHolder
import app.util.AppUtils2
import camera.CameraUtils
import logging.Logger
import signal.heartrate.HeartRateSignal
import java.util.Collections
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.min

class PulseDetector(val activity: Activity, val surfaceHolder: SurfaceHolder, previewListener: PreviewListenerHolder) :
    HeartRateMonitor {

    @JvmField var pulseAmplitude = 0.0
    /**
     * Set by the first estimate after detection so onStabilized fires once per measurement;
     * cleared by stop, by signal loss, and by start when it launches a new worker.
     */
    @JvmField var stabilized = false
    @JvmField var heartRate: Int = 0
    @JvmField var filter: HeartRateSignal? = null
    @JvmField var meanLuma: Double = 0.0
    @JvmField var frameTime: Long = 0
    @JvmField var nextUpdateTime: Long = 0
    /**
     * Set through setLastReportTime and zeroed by resetState; listener calls are skipped while
     * under 1000 ms have passed since it.
     */
    @JvmField var lastReportTime: Long = 0
    @JvmField var startTime: Long = 0
    @JvmField var camera: Camera? = null
    @JvmField var flashSupported = false
    @JvmField var flashAdjusted = false
    @JvmField var exposureLocked = false
    /**
     * Holds the newest negated filter outputs, newest at index 199, and is passed whole to
     * estimateHeartRate.
     */
    @JvmField val history = FloatArray(200)

    // Sample counts after which exposure is locked, signal loss is checked and analysis starts
    @JvmField var lowerBound = 0
    @JvmField var upperBound: Int = 0
    @JvmField var midBound: Int = 0
    @JvmField var measuring: Boolean = false
    @JvmField var pulseDetected: Boolean = false
    /**
     * Holds mean luma per recorded frame, paired by index with timeSamples; writes and filtering
     * happen inside synchronized(lumaSamples).
     */
    @JvmField val lumaSamples = ArrayList<Float>()
    @JvmField val timeSamples = ArrayList<Float>()
    /**
     * These hold hue cosine, saturation and value per frame in that order, filled only before
     * detection; their last five entries decide whether a finger is present.
     */
    @JvmField val lowerT = ArrayList<Float>()
    @JvmField val upperT = ArrayList<Float>()
    @JvmField val middleT = ArrayList<Float>()
    /**
     * The worker holds this lock for its whole run, so stop resets shared fields only after the
     * worker has exited.
     */
    @JvmField val lock = ReentrantLock()
    @JvmField val heartbeatWorker = HeartbeatWorker()
    @JvmField val onPreviewFrameAvail = FrameProcessor()

    @JvmField val pulseDetectionListener: PulseListener = previewListener

    init {
        surfaceHolder.addCallback(PreviewSurfaceCallback(this))
    }

    override fun setLastReportTime(time: Long) {
        lastReportTime = time
    }

    override fun isMeasuring(): Boolean {
        return measuring
    }

    /**
     * Any open camera is released first with its preview callback detached; on failure the error
     * is logged and camera stays null.
     */
    override fun openCamera() {
        if (camera != null) {
            try {
                camera!!.setPreviewCallback(null)
            } catch (e: Throwable) {
                Logger.error(e)
            }
            camera!!.release()
        }
        camera = null
        try {
            val open = Camera.open(0)
            camera = open
            open.setPreviewDisplay(surfaceHolder)
            open.setPreviewCallback(onPreviewFrameAvail)
        } catch (e: Throwable) {
            Logger.error(e)
        }
    }

    override fun stop() {
        measuring = false
        flashAdjusted = false
        // Nulling thread ends the worker loop, which checks it every pass and then unlocks;
        // without this, lock.lock() below would block.
        if (heartbeatWorker.thread != null) {
            try {
                heartbeatWorker.thread!!.interrupt()
            } catch (e: Throwable) {
                Logger.error(e)
            }
            heartbeatWorker.thread = null
        }
        resetState()
        lock.lock()
        stabilized = false
        lowerBound = 0
        upperBound = 0
        midBound = 0
        synchronized(history) { history.fill(0.0f) }
        startTime = 0
        frameTime = 0
        lumaSamples.clear()
        timeSamples.clear()
        nextUpdateTime = 0
        pulseAmplitude = 0.0
        filter = null
        lock.unlock()
        // The preview callback is cleared before stopPreview and release so no frame is delivered
        // for a released camera.
        if (camera != null) {
            try {
                camera!!.setPreviewCallback(null)
            } catch (e: Throwable) {
                Logger.error(e)
            }
            try {
                camera!!.stopPreview()
            } catch (e: Throwable) {
                Logger.error(e)
            }
            if (camera != null) {
                try {
                    camera!!.setPreviewCallback(null)
                } catch (e: Throwable) {
                    Logger.error(e)
                }
                camera!!.release()
            }
            camera = null
        }
    }

    override fun start() {
        if (camera != null) {
            val parameters = camera!!.parameters
            if (parameters.flashMode != null) {
                val supportedFlashModes = parameters.supportedFlashModes
                // Flash counts as supported unless the supported list is null, empty, or holds
                // only one particular mode.
                flashSupported = !(supportedFlashModes == null || supportedFlashModes.size == 0 || (supportedFlashModes.size == 1 && supportedFlashModes[0] == AppUtils2.decode("", "")))
            } else {
                flashSupported = false
            }

            // The unlocker also clears exposureLocked, so the frame processor locks exposure again
            // once enough samples exist.
            CameraUtils.updateParameters(camera, ExposureUnlocker(this))
            try {
                camera!!.setDisplayOrientation(DisplayOrientation.from(activity.windowManager))
            } catch (e: Throwable) {
                Logger.error(e)
            }
            CameraUtils.updateParameters(camera, CameraConfigurator(this))
        }
        resetState()
        filter = HeartRateSignal()
        if (heartbeatWorker.thread == null) {
            stabilized = false
            val thread = Thread(heartbeatWorker)
            heartbeatWorker.thread = thread
            thread.priority = 1
            thread.start()
        }
        // If opening failed, camera is null and the resulting exception is logged rather than
        // thrown.
        try {
            camera!!.startPreview()
        } catch (e: Throwable) {
            Logger.error(e)
        }
    }

    /**
     * This clears detection state only; lumaSamples and timeSamples survive until detection
     * restarts or stop runs.
     */
    fun resetState() {
        pulseDetected = false
        heartRate = 0
        lowerT.clear()
        middleT.clear()
        upperT.clear()
        lastReportTime = 0
    }

    inner class FrameProcessor : Camera.PreviewCallback {
        override fun onPreviewFrame(data: ByteArray?, camera: Camera) {
            if (data == null) {
                return
            }
            var size: Camera.Size? = null
            try {
                size = camera.parameters.previewSize
            } catch (e: Exception) {
            }
            if (size == null) {
                return
            }
            val frame: ByteArray? = data.clone()
            val width = size.width
            val height = size.height
            // Averages Y, U and V over every fifth pixel of the NV21 frame and derives colour features
            val av: FloatArray
            if (frame == null) {
                av = FloatArray(3)
            } else {
                // NV21 layout: width*height luma bytes, then interleaved V/U bytes, one chroma row
                // per two image rows and one pair per two columns.
                val uvOffset = width * height
                val sums = intArrayOf(0, 0, 0)
                var count = 0
                var row = 0
                while (row < height) {
                    var uvIndex = (row shr 1) * width + uvOffset
                    var u = 0
                    var v = 0
                    var col = 0
                    while (col < width) {
                        // Luma is offset by 16 and clamped at 0, while chroma is centred on 128.
                        var luma = (frame[row * width + col].toInt() and 0xff) - 16
                        if (luma < 0) {
                            luma = 0
                        }
                        // Stepping by five alternates column parity, so chroma is read on columns
                        // 0, 10, 20… and odd ones reuse the last pair. A 640x480 frame averages
                        // 128 x 96 = 12288 pixels.
                        if ((col and 1) == 0) {
                            v = (frame[uvIndex + col].toInt() and 0xff) - 128
                            u = (frame[uvIndex + col + 1].toInt() and 0xff) - 128
                        }
                        sums[0] += luma
                        sums[1] += u
                        sums[2] += v
                        count++
                        col += 5
                    }
                    row += 5
                }
                val total = count.toFloat()
                val means = FloatArray(3)
                means[0] = sums[0] / total
                means[1] = sums[1] / total
                means[2] = sums[2] / total
                val uMean = means[1].toInt()
                val vMean = means[2].toInt()
                // Fixed-point YUV to RGB conversion
                val rgb = IntArray(3)
                // Coefficients are scaled by 1024 and the 10-bit shift undoes it; clamping to
                // 0..262143 keeps each channel in 0..255. Example: offset luma 100 with zero
                // chroma gives 119200, shifted to 116.
                val scaledLuma = means[0].toInt() * 1192
                var red = vMean * 1634 + scaledLuma
                var green = scaledLuma - vMean * 833 - uMean * 400
                var blue = uMean * 2066 + scaledLuma
                if (red < 0) {
                    red = 0
                } else if (red > 262143) {
                    red = 262143
                }
                if (green < 0) {
                    green = 0
                } else if (green > 262143) {
                    green = 262143
                }
                if (blue < 0) {
                    blue = 0
                } else if (blue > 262143) {
                    blue = 262143
                }
                rgb[0] = red shr 10 and 0xff
                rgb[1] = green shr 10 and 0xff
                rgb[2] = blue shr 10 and 0xff
                Logger.tag(AppUtils2.decode("", "")).debug(rgb.contentToString())
                val hsv = FloatArray(3)
                Color.RGBToHSV(rgb[0], rgb[1], rgb[2], hsv)
                Logger.debug(hsv.contentToString())
                // The features are hue cosine, saturation, value, mean offset luma and the red
                // channel.
                av = floatArrayOf(Math.cos(hsv[0] / 180.0 * Math.PI).toFloat(), hsv[1], hsv[2], means[0], rgb[0].toFloat())
            }
            Logger.tag(AppUtils2.decode("", "")).debug(AppUtils2.decode("", "") + av.joinToString())
            meanLuma = av[3].toDouble()
            frameTime = System.currentTimeMillis() - startTime
            // Once per start, when flash is enabled and supported, the flash mode changes,
            // exposure is unlocked and the bounds move past the current sample count. Example: 40
            // samples gives lower and mid bounds 65 and upper 90.
            if (AppSettings.instance.isFlashEnable()) {
                val currentCamera = this@PulseDetector.camera
                if (currentCamera != null && flashSupported && !flashAdjusted) {
                    CameraUtils.updateParameters(currentCamera, FlashOffAction)
                    flashAdjusted = true
                    CameraUtils.updateParameters(this@PulseDetector.camera, ExposureUnlocker(this@PulseDetector))
                    val base = lumaSamples.size + 25
                    lowerBound = base
                    midBound = base + 0
                    upperBound = base + 25
                }
            }

            // Only frames whose red channel exceeds 5 enter the detection window.
            if (!pulseDetected && av[4] > 5.0) {
                lowerT.add(av[0])
                middleT.add(av[1])
                upperT.add(av[2])
                val sampleCount = middleT.size
                var fingerDetected = false

                // At least six frames are needed. The minimum of the last five hue cosines must
                // exceed 0.8660254 (hue within 30 degrees of 0), and minimum saturation plus
                // minimum value must exceed 1.
                if (sampleCount > 5) {
                    val fromIndex = sampleCount - 5
                    val minValues = FloatArray(3)
                    minValues[0] = Collections.min(lowerT.subList(fromIndex, sampleCount))
                    minValues[1] = Collections.min(middleT.subList(fromIndex, sampleCount))
                    minValues[2] = Collections.min(upperT.subList(fromIndex, sampleCount))

                    fingerDetected = !pulseDetected && minValues[0] > 0.8660254f && minValues[1] + minValues[2] > 1.0f
                }
                // Detection restarts the timebase and sample lists, delays the first report until
                // frame time passes 1000 ms and sets bounds to 25, 25 and 50.
                if (fingerDetected) {
                    measuring = true
                    Logger.debug(AppUtils2.decode("", ""))
                    synchronized(history) { history.fill(0.0f) }
                    startTime = System.currentTimeMillis()
                    frameTime = 0
                    synchronized(lumaSamples) {
                        lumaSamples.clear()
                        timeSamples.clear()
                    }
                    pulseDetected = true
                    nextUpdateTime = 1000
                    pulseAmplitude = 0.0
                    val heartRateSignal = filter
                    if (heartRateSignal != null) {
                        heartRateSignal.output = null
                    }
                    lowerBound = 25 + 0

                    midBound = 0 + 25
                    upperBound = midBound + 25

                    pulseDetectionListener.onMeasurementStarted()
                }
            }
            // Loss is judged on the current frame alone and only after more than midBound samples;
            // resetState clears pulseDetected so detection starts over.
            if (pulseDetected && (av[1] + av[2] <= 1.0 || av[0] <= 0.8660253882408142) && lumaSamples.size > midBound) {
                Logger.debug(AppUtils2.decode("", ""))
                measuring = false
                CameraUtils.updateParameters(this@PulseDetector.camera, ExposureUnlocker(this@PulseDetector))
                resetState()
                stabilized = false
                pulseDetectionListener.onSignalLost()
            }

            if (pulseDetected) {
                // Example: locking at 26 samples gives midBound 26 and upperBound 51, so the
                // worker starts estimating at 52 samples.
                if (!exposureLocked && lumaSamples.size > lowerBound) {
                    CameraUtils.updateParameters(this@PulseDetector.camera, ExposureLocker)
                    exposureLocked = true
                    midBound = lumaSamples.size + 0
                    upperBound = lumaSamples.size + 25
                }

                // Timestamps stay strictly rising after the first two samples; a frame whose
                // frameTime equals the last sample's is dropped.
                if (timeSamples.size <= 1 || frameTime.toDouble() > timeSamples[timeSamples.size - 1]) {
                    synchronized(lumaSamples) {
                        lumaSamples.add(meanLuma.toFloat())
                        timeSamples.add(frameTime.toFloat())
                    }
                }
                Logger.tag(AppUtils2.decode("", "")).debug(AppUtils2.decode("", "") + heartRate + AppUtils2.decode("", "") + pulseAmplitude)
                // The rate must lie strictly between 40 and 220 and amplitude must exceed 0.008;
                // nextUpdateTime advances by 500 even when the 1000 ms throttle skips the call.
                if (frameTime > nextUpdateTime && heartRate > 40 && heartRate < 220 && !java.lang.Double.isNaN(pulseAmplitude) && pulseAmplitude > 0.008) {
                    if (System.currentTimeMillis() - lastReportTime >= 1000L) {
                        pulseDetectionListener.onHeartRate(heartRate)
                    }
                    nextUpdateTime = frameTime + 500
                }
            }
        }

    }

    /**
     * Runs until stop nulls thread; a pass re-estimates only when detection is on, samples exceed
     * upperBound and a filter exists.
     */
    inner class HeartbeatWorker : Runnable {
        @Volatile var thread: Thread? = null

        override fun run() {
            Process.setThreadPriority(1)
            lock.lock()
            while (thread != null) {
                try {
                    if (pulseDetected && lumaSamples.size > upperBound && filter != null) {
                        synchronized(lumaSamples) { filter!!.processSamples(timeSamples, lumaSamples) }
                        // Outputs past size minus tap count are ignored, and at most 200 valid
                        // ones from index upperBound onward are copied. Example: 300 outputs, 50
                        // taps and upperBound 51 give windowSize 199, filling history[1..199] from
                        // output[51..249].
                        val validLength = filter!!.output!!.size - filter!!.filterTaps!!.size
                        val windowSize = min(200, validLength - upperBound)
                        var index = 0
                        while (index < windowSize) {
                            history[199 - index] = -filter!!.output!![validLength - 1 - index]
                            index++
                        }
                        val result = filter!!.estimateHeartRate(history)
                        // result[0] is scaled by 60 and truncated, so 1.2 becomes 72.
                        heartRate = (result[0] * 60.0f).toInt()
                        pulseAmplitude = result[1].toDouble()
                        Logger.tag(AppUtils2.decode("", ""))
                            .debug(AppUtils2.decode("", "") + heartRate + AppUtils2.decode("", "") + pulseAmplitude)
                        // The check skips onStabilized when it already fired or when stop or
                        // signal loss happened during the estimate.
                        if (stabilized || thread == null || !pulseDetected) {
                            continue
                        }
                        stabilized = true
                        pulseDetectionListener.onStabilized()
                    }
                } catch (e: Throwable) {
                    Logger.error(e)
                }
            }
            lock.unlock()
        }
    }
}
