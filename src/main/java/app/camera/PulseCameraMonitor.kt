/*
 * Turns camera preview frames into heart-rate readings for a PulseListener. openCamera opens
 * camera 0 and attaches the single PreviewFrameHandler as the preview callback. startCamera clears
 * the measurement state, applies the camera parameters and starts the preview, so it relies on
 * openCamera having run first. Each frame is reduced to a mean RGB colour; a skin-colour test
 * turns the measuring flag on or off and clears the history on each change. While measuring, the
 * red mean goes through a baseline filter and a slope filter, and slope phase changes yield beat
 * intervals and BPM values. stopCamera clears the flags and releases the camera, either right away
 * or on the IO dispatcher, and it shares these plain fields with the frame callback.
 */
package app.camera

import android.graphics.Color
import android.hardware.Camera
import android.view.SurfaceHolder
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import config.CameraUtils
import app.data.AppSettings
import app.export.DeviceFeatures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import app.pulse.DisplayOrientation
import app.pulse.HeartRateMonitor
import pulse.PreviewSizeComparator
import app.pulse.PulseListener
import app.pulse.PulseListener as PreviewListenerHolder
import app.util.AppUtils
import app.util.AppUtils2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max

/**
 * PulseCameraMonitor：
 * 基于 Camera1 从相机预览帧中估算心率（BPM）。
 *
 * 1) 使用 `Camera.PreviewCallback` 采集预览帧（YUV，NV21 排布）；
 * 2) 计算整帧平均 RGB，并按 HSV 判断手指是否覆盖摄像头；
 * 3) 对红色分量做基线差分与平滑，得到斜率信号；
 * 4) 依据斜率由负转正的时间间隔推导 BPM，并做异常值修正与平滑；
 * 5) 斜率幅度足够小时回调 `onStable()`。
 */
class PulseCameraMonitor(
    private val activity: AppCompatActivity,
    private val surfaceHolder: SurfaceHolder,
    listener: PreviewListenerHolder,
) : HeartRateMonitor {

    /**
     * The imported alias PreviewListenerHolder names the same PulseListener type. This field
     * receives onFingerDetected, onFingerLost, onStable and onBpm from the frame handler.
     */
    private val listener: PulseListener = listener

    companion object {
        // 根据预览帧率（单位 1/1000 fps）更新最小采样间隔（ms）
        private fun updateFpsLimit(monitor: PulseCameraMonitor, lower: Int, upper: Int) {
            // lower == upper 为固定帧率模式
            if (lower == upper) {
                // Fixed-rate case, with rates in thousandths of fps: 300000 / upper is 0.3 of one
                // frame period in ms. For 15000 (15 fps) that gives 20 ms. max keeps the largest
                // floor seen so far, and resetState never lowers it.
                monitor.BeatCollisionDelMs = max(
                    monitor.BeatCollisionDelMs,
                    (300000.0f / upper).toInt()
                )
            } else {
                // Variable-rate case: 600000 / lower is 0.6 of the slowest frame period. For
                // example, lower = 15000 gives 40 ms, and lower = 7500 gives 80 ms.
                monitor.BeatCollisionDelMs = max(
                    monitor.BeatCollisionDelMs,
                    (600000.0f / lower).toInt()
                )
            }
        }

        /**
         * Example: a mean RGB of (200, 40, 30) gives hue ≈ 3.5°, S = 0.85 and V ≈ 0.78. S + V ≈
         * 1.63 and R > 5, so it counts as skin.
         */
        private fun isSkinColor(
            hsv: FloatArray,
            rgb: IntArray
        ): Boolean {
            // Hue 位于 [0°, 30°] 或 [330°, 360°]（红色区域），S + V > 1 并且 R > 5
            return ((hsv[0] in 0.0f..30.0f || hsv[0] in 330.0f..360.0f) &&
                    rgb[0] > 5 && hsv[1] + hsv[2] > 1.0f)
        }

    }

    /**
     * Deliberately empty: countdown ticks do not affect this monitor.
     */
    override fun onTick(msUntilFinished: Long) {
    }

    /**
     * Set when a frame first passes the skin test, and cleared on skin loss or by stopCamera.
     */
    private var fingerDetected = false

    override fun isFingerDetected(): Boolean {
        return fingerDetected;
    }

    /**
     * Gates the signal pipeline in onPreviewFrame. It is false until a skin-coloured frame
     * arrives.
     */
    private var measuring = false

    // 相机对象
    private var camera: Camera? = null

    /**
     * One handler instance is reused across every openCamera call, so its processing flag carries
     * over from one camera to the next.
     */
    private val frameHandler = PreviewFrameHandler()

    /**
     * 开启相机预览与预览帧回调。
     *
     * 先释放旧相机，再重新 open。
     */
    override fun openCamera() {
        // Any camera still held is detached and released first, because Camera.open throws for a
        // camera this process still holds.
        camera?.let {
            try {
                it.setPreviewCallback(null)
                it.release()
            } catch (e: Throwable) {
                Logger.exception(e)
            }
        }
        camera = null
        try {
            // If opening fails, camera stays null and the error is only logged. configureCamera
            // then returns early.
            val opened = Camera.open(0)
            camera = opened
            // Only the display and callback are attached here. The preview itself starts in
            // startCamera.
            opened.setPreviewDisplay(surfaceHolder)
            opened.setPreviewCallback(frameHandler)
        } catch (e: Throwable) {
            Logger.exception(e)
        }
    }

    /**
     * 停止预览并释放相机资源
     */
    override fun stopCamera() {
        // Clearing the flags and history here makes the next skin detection start a fresh
        // measurement.
        fingerDetected = false
        measuring = false
        resetState()
        camera?.let {
            try {
                // 移除预览回调
                it.setPreviewCallback(null)
            } catch (e: Throwable) {
                Logger.exception(e)
            }
            // 根据设备特性在当前线程或 IO 线程中停止预览并释放资源
            if (DeviceFeatures.isSupported()) {
                try {
                    // 停止预览
                    it.stopPreview()
                    // 释放资源
                    it.release()
                } catch (e: Throwable) {
                    Logger.exception(e)
                }
                // In the synchronous path the reference is dropped right after release.
                camera = null
                Logger.tagged(AppUtils2.k("","")).debug(AppUtils2.k("",""))
            } else {
                Logger.tagged(AppUtils2.k("","")).debug(AppUtils2.k("",""))
                // The coroutine runs in the activity's lifecycleScope. stopPreview and release run
                // on the IO dispatcher, and the code after withContext resumes in that scope.
                activity.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        Logger.debug(AppUtils2.k("",""))
                        try {
                            // 停止预览
                            it.stopPreview()
                            // 释放资源
                            it.release()
                        } catch (e: Throwable) {
                            Logger.exception(e)
                        }
                    }
                    // The reference is cleared only if it still points to the released camera. If
                    // openCamera stored a new camera in the meantime, that camera is kept.
                    if (camera === it) camera = null
                }
            }
        }
    }

    /**
     * configureCamera calls resetState again. The preview only starts after the parameters are
     * set.
     */
    override fun startCamera() {
        // 重置标志位与缓存，开始新一轮估算
        measuring = false
        resetState()

        // 配置相机参数
        configureCamera()
        // 根据设备特性在当前线程或 IO 线程中启动预览
        if (DeviceFeatures.isSupported()) {
            try {
                // 启动预览
                camera!!.startPreview()
            } catch (e: Throwable) {
                Logger.exception(e)
            }
            Logger.tagged(AppUtils2.k("","")).debug(AppUtils2.k("",""))
        } else {
            Logger.tagged(AppUtils2.k("","")).debug(AppUtils2.k("",""))
            // In the background path, the camera field is read when the coroutine runs, not when
            // it is launched. Failures are logged.
            activity.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    Logger.debug(AppUtils2.k("",""))
                    try {
                        // 启动预览
                        camera!!.startPreview()
                    } catch (e: Throwable) {
                        Logger.exception(e)
                    }
                }
            }
        }
    }

    // 稳定回调去重标志：避免同一轮测量反复回调
    private var stableReported = false

    // 已检测到的搏动次数
    private var beatCount = -1

    // 当前斜率相位：0 上升，1 下降
    private var beatStateDP = 0

    // beatProbNoRise：上一采样相位（配合 beatStateDP 判断“谷->峰”完成一次搏动）
    private var beatProbNoRise = 0

    // 时间戳（ms）用于计算瞬时心率与采样间隔
    private var lastTime: Long = 0L        // 上次处理帧的时间戳

    /**
     * Set once per frame before the skin test. Processed frames later copy it into lastTime and
     * into the rise and fall timestamps.
     */
    private var thisTime: Long = 0L        // 当前正在处理这帧数据的时间

    // 红色分量的慢速基线
    private var beatStateDPV: Float = 0f
    // 最近 5 个平滑后的差分值，用于计算斜率
    private val c2sDPV: ArrayList<Float> = arrayListOf(0f, 0f, 0f, 0f, 0f)
    /**
     * This holds the lowest slope seen since the last rise and is reset to 0 at each rise. A valid
     * beat needs it between -25 and -0.1.
     */
    private var beatStateDPSlope: Float = 0f        // 下降段斜率的最小值
    /**
     * This holds the highest slope seen since the last fall and is reset to 0 at each fall. The
     * rise-minus-fall swing must exceed 0.3.
     */
    private var beatStateDPSlopeVdPV: Float = 0f    // 上升段斜率的最大值

    /**
     * Starts at 0, so the first rise after a reset gives an interval near the epoch time. 60000 /
     * interval is then 0, the check fails, and that rise only starts timing.
     */
    private var lastRiseTime: Long = 0L    // 上次由下降转为上升的时间
    /**
     * A beat counts only if a fall happened after the previous rise, which this comparison with
     * lastRiseTime enforces.
     */
    private var lastFallTime: Long = 0L    // 上次由上升转为下降的时间

    // 当前斜率
    private var slopes: Float = 0f

    // 最小采样间隔（ms）
    private var BeatCollisionDelMs: Int = 10

    // 最近的瞬时心率
    private val beatTimelines: ArrayList<Float> = ArrayList()

    // beatTimelines 排序后的结果
    private var beatCollisionWvB: List<Float> = listOf()

    // 保留的瞬时心率个数
    private val BeatCollisionBacklist = 5

    // 判定异常心率的偏差阈值
    private val BeatCollisionValidations: Float = 2.5F

    /**
     * Stays 0 until the fourth valid beat (beatCount 3). After that it holds the smoothed BPM that
     * onBpm reports.
     */
    private var camMinTimelineWvB: Float = 0F   // 平滑后的心率

    /**
     * 重置测量状态
     */
    private fun resetState() {
        // Clears every per-measurement value. BeatCollisionDelMs and the sorted copy
        // beatCollisionWvB are left unchanged.
        stableReported = false
        beatCount = -1
        beatStateDP = 0
        beatProbNoRise = 0
        lastTime = 0
        beatStateDPV = 0f
        beatStateDPSlope = 0f
        beatStateDPSlopeVdPV = 0f
        lastRiseTime = 0
        lastFallTime = 0
        camMinTimelineWvB = 0.0f
        beatTimelines.clear()
        // fill keeps all five slots, because the slope formula reads indices 0 through 4.
        c2sDPV.fill(0f)
        slopes = 0.0f
    }


    /**
     * Registered once at construction, before any camera is opened.
     */
    init {
        surfaceHolder.addCallback(SurfaceCallback(this));
    }

    /**
     * 配置相机参数：显示方向、预览尺寸、帧率、闪光灯等
     */
    private fun configureCamera() {
        // Returns silently when no camera is open.
        val cam = camera ?: return
        var supported: Camera.Parameters? = null
        try {
            supported = cam.getParameters()
        } catch (e: java.lang.Exception) {
            // ignore
        }

        // Flash counts as usable only if the parameters were read, a flash mode is reported, and
        // the supported list is not just one particular mode. Otherwise the stored setting is
        // switched off, so no flash mode is set below.
        val flashSupported = supported != null && supported.flashMode != null && !supported.supportedFlashModes.isNullOrEmpty() && (supported.supportedFlashModes.size != 1 || supported.supportedFlashModes[0] != AppUtils2.k("",""))
        if (!flashSupported) {
            // 设备不支持闪光灯时关闭闪光灯设置
            if (AppSettings.flashEnable) {
                AppSettings.flashEnable = false
            }
        }

        try {
            cam.setDisplayOrientation(
                DisplayOrientation.get(activity.windowManager)
            )
        } catch (e: Throwable) {
            Logger.exception(e)
        }

        // History is cleared before new parameters, and possibly a new sample floor, take effect.
        resetState()
        // All parameter changes are made inside the block passed to
        // CameraUtils.configureParameters.
        CameraUtils.configureParameters(camera) { parameters ->
            // 关闭视频防抖
            val stabilization =
                parameters.isVideoStabilizationSupported
            if (stabilization) {
                parameters.setVideoStabilization(false)
            }
            // 按支持情况设置抗频闪模式
            val antibandingModes =
                parameters.getSupportedAntibanding()
            // A mode is set only if the device lists it as supported.
            if (antibandingModes != null &&
                antibandingModes.contains(AppUtils2.k("",""))) {
                parameters.setAntibanding(AppUtils2.k("",""))
            }
            // 按支持情况设置色彩效果
            val colorEffects = parameters.getSupportedColorEffects()
            if (colorEffects != null &&
                colorEffects.contains(AppUtils2.k("",""))) {
                parameters.setColorEffect(AppUtils2.k("",""))
            }
            // 按设置配置闪光灯模式
            if (AppSettings.flashEnable)
                parameters.setFlashMode(AppUtils2.k("",""))

            // 预览尺寸排序后取第二个
            val previewSizes = parameters.supportedPreviewSizes.sortedWith(PreviewSizeComparator())
            // Uses the entry at index 1 of the list ordered by PreviewSizeComparator, so at least
            // two sizes must be supported.
            val previewSize = previewSizes[1]
            parameters.setPreviewSize(previewSize.width, previewSize.height);

            // 预览帧率：优先固定帧率（优先 15fps），否则选择区间最窄的可变帧率
            val previewFpsRanges =
                parameters.getSupportedPreviewFpsRange()
            // Fixed ranges are those whose minimum equals their maximum. Values are in thousandths
            // of fps.
            val frameRates = previewFpsRanges.filter { it[0] == it[1] }.map { it[0] }
            if (frameRates.isNotEmpty()) {
                // 15000 means 15 fps, which updateFpsLimit turns into a 20 ms floor when the
                // current floor is lower.
                if(frameRates.find { it == 15000 } != null) {
                    val set = 15000;
                    parameters.setPreviewFpsRange(set, set);
                    updateFpsLimit(this, set, set);// 15fps
                } else {
                    // Without 15 fps, the first fixed rate in the device's list is used.
                    val usedFps = frameRates[0];
                    parameters.setPreviewFpsRange(usedFps, usedFps);
                    updateFpsLimit(this, usedFps, usedFps);
                }
            } else {
                // 无固定 FPS 模式
                val variableRanges =
                    previewFpsRanges.filter { it[0] != it[1] }
                        .map { Pair(it[0], it[1]) }
                if (variableRanges.isNotEmpty()) {
                    // Picks the narrowest range, and the first one on a tie. For example, from
                    // [7500, 30000] and [15000, 30000] the second wins, with width 15000, and the
                    // floor becomes max(current, 600000 / 15000 = 40).
                    val bestIndex = variableRanges.mapIndexed { index, pair ->
                        Pair(
                            index,
                            pair.second - pair.first
                        )
                    }
                        .minByOrNull { it.second }?.first
                    bestIndex?.let {
                        parameters.setPreviewFpsRange(
                            variableRanges[it].first,
                            variableRanges[it].second
                        )
                        updateFpsLimit(
                            this,
                            variableRanges[it].first,
                            variableRanges[it].second
                        )
                    }
                }
            }
        }
    }

    /**
     * 预览帧处理：计算平均颜色、检测手指并估算心率
     */
    private inner class PreviewFrameHandler : Camera.PreviewCallback {

        /**
         * A frame is dropped if another is still being processed, so processing never overlaps
         * itself.
         */
        private val processing = AtomicBoolean(false)
        override fun onPreviewFrame(previewData: ByteArray?, camera: Camera) {
            if (previewData == null) return
            var size: Camera.Size? = null
            try {
                // The size is read per frame, and the frame is skipped if the parameters cannot be
                // read. These early returns happen before the flag is taken.
                size = camera.parameters.previewSize
            } catch (e: java.lang.Exception) {
                // ignore
            }
            size ?: return

            // 已经有一帧在处理中时，丢弃此帧
            if (!processing.compareAndSet(false, true)) {
                return
            }

            val data = previewData.clone();
            val width = size.width
            val height = size.height;

            val rgbVector = IntArray(3);
            // frameSize equals the number of Y bytes. In NV21, interleaved V/U pairs start right
            // after them.
            val frameSize = width * height
            var sumR = 0
            var sumG = 0
            var sumB = 0
            var yIndex = 0

            // YUV → RGB，对整帧求和
            for (row in 0 until height) {
                // Y 平面之后为交错的 V/U 数据，每两行、每两列共用一组
                var uvIndex = (row shr 1) * width + frameSize
                var v = 0
                var u = 0
                for (col in 0 until width) {
                    // Luma is shifted down by 16 and clamped at 0.
                    val ily = (data[yIndex].toInt() and 0xFF) - 16
                    val color = if (ily < 0) 0 else ily
                    // On even columns the next pair is read, V first and then U, and it is reused
                    // for the odd column that follows.
                    if ((col and 1) == 0) {
                        v = (data[uvIndex].toInt() and 0xFF) - 128
                        u = (data[uvIndex + 1].toInt() and 0xFF) - 128
                        uvIndex += 2
                    }
                    // Each channel is clamped to 18 bits (0..262143), so bits 10 to 17 give the
                    // 8-bit value. 262143 becomes 255.
                    val r = (color * 1192 + v * 1634).coerceIn(0, 262143)
                    val g = (color * 1192 - v * 833 - u * 400).coerceIn(0, 262143)
                    val b = (color * 1192 + u * 2066).coerceIn(0, 262143)
                    // Packing moves bits 10 to 17 of r, g and b into the red, green and blue
                    // bytes. Unpacking below therefore equals each channel shifted right by 10.
                    val value = 0xFF000000.toInt() or ((r shl 6) and 0xFF0000) or ((g shr 2) and 0xFF00) or ((b shr 10) and 0xFF)
                    sumR += (value shr 16) and 0xFF
                    sumG += (value shr 8) and 0xFF
                    sumB += value and 0xFF
                    yIndex++
                }
            }
            // Integer division truncates each mean to 0..255.
            rgbVector[0] = sumR / frameSize
            rgbVector[1] = sumG / frameSize
            rgbVector[2] = sumB / frameSize

            Logger.debug(AppUtils2.k("","") + rgbVector.joinToString())
            val hsv = floatArrayOf(0f, 0f, 0f);
            // Color.RGBToHSV fills hue in degrees (0..360) and saturation and value in 0..1.
            Color.RGBToHSV(rgbVector[0], rgbVector[1], rgbVector[2], hsv);
            Logger.debug(AppUtils2.k("","") + hsv.joinToString())
            // 通过颜色检测推断手指是否覆盖摄像头，切换运行时状态
            thisTime = System.currentTimeMillis();

            // 检测到手指
            if (!measuring && isSkinColor(hsv, rgbVector)) {
                // Entering measurement clears the history. The second check below is false for
                // this frame, so the same frame goes on into the else-if branch and is processed.
                measuring = true;
                fingerDetected = true;
                Logger.info(AppUtils2.k("",""))
                // clean data
                resetState();
                listener.onFingerDetected();
            }
            // 手指离开
            if (measuring && !isSkinColor(hsv, rgbVector)) {
                // Losing the skin colour stops measurement and clears all history, so a returning
                // finger starts a new measurement.
                measuring = false;
                fingerDetected = false;
                // clean data
                resetState();
                stableReported = false;
                listener.onFingerLost();
            } else if (measuring) {
                // After a reset lastTime is 0, so the first difference is the full epoch time.
                // Both alphas then become 1: the baseline jumps to the current red value, and the
                // smoothed signal takes the full red-minus-baseline value.
                val diffMillis = thisTime - lastTime
                // Frames closer than the floor are skipped without updating lastTime, so their
                // time is included in the next accepted difference.
                if (diffMillis >= BeatCollisionDelMs) {
                    // 红色分量的慢速基线
                    val baseAlpha = 1f - exp(diffMillis * -Math.PI / 1000.0).toFloat()
                    // Time-aware exponential smoothing. With dt = 66 ms, alpha = 1 − e^(−π·0.066)
                    // ≈ 0.19, so the baseline follows red slowly.
                    beatStateDPV = (1f - baseAlpha) * beatStateDPV + rgbVector[0] * baseAlpha

                    // 去基线后的平滑值
                    val slopeAlpha = 1f - exp(diffMillis * -17.59291886010284 / 1000.0).toFloat()
                    // The signal is red minus its slow baseline. It is smoothed toward c2sDPV[0],
                    // the previous newest value, with alpha ≈ 0.69 at dt = 66 ms.
                    val signal = rgbVector[0] - beatStateDPV
                    // The list briefly holds six entries, and the slope formula reads the newest
                    // five.
                    c2sDPV.add(0, (1f - slopeAlpha) * c2sDPV[0] + signal * slopeAlpha)
                    // 5 点差分求斜率
                    slopes = c2sDPV[1] + c2sDPV[0] * 2f - c2sDPV[3] - c2sDPV[4] * 2f
                    // Removing the oldest entry restores the length of five for the next sample.
                    c2sDPV.removeAt(c2sDPV.lastIndex);

                    lastTime = thisTime
                    Logger.tagged(AppUtils2.k("","")).debug(
                        AppUtils2.k("","") + beatCount + AppUtils2.k("","") + slopes
                    )

                    // onStable fires at most once per measurement, after at least one valid beat
                    // and a slope magnitude below 25.
                    if (beatCount >= 0 && abs(slopes) < 25 && !stableReported) {
                        stableReported = true
                        listener.onStable()
                    }

                    // 斜率判定相位，并记录当前相位的极值
                    if (slopes >= 0)
                    {
                        // Non-negative slopes count as rising and track the peak slope. Negative
                        // slopes track the lowest slope.
                        beatStateDP = 0;
                        if (slopes > beatStateDPSlopeVdPV) {
                            beatStateDPSlopeVdPV = slopes;
                        }
                    } else
                    {
                        beatStateDP = 1;
                        if (slopes < beatStateDPSlope) {
                            beatStateDPSlope = slopes;
                        }
                    }
                    // A rise right after a fall marks a candidate beat measured from the previous
                    // rise.
                    if (beatStateDP == 0 && beatProbNoRise == 1)
                    {   // 由下降转为上升：检查是否为一次有效搏动
                        val beatInterval = thisTime - lastRiseTime
                        // Because of integer division, the interval must be between 273 and 1463
                        // ms. For example, 60000 / 1463 = 41 passes, while 60000 / 1464 = 40 and
                        // 60000 / 272 = 220 fail.
                        val check: Boolean = (beatStateDPSlope < -0.1f) &&
                                (beatStateDPSlope > -25f) &&
                                (beatStateDPSlopeVdPV - beatStateDPSlope > 0.3f) &&
                                (lastFallTime > lastRiseTime) &&
                                60000L / beatInterval > 40L &&
                                60000L / beatInterval < 220L

                        if (check) {
                            // The first valid beat moves the count from -1 to 0.
                            beatCount++
                            val beatBpm = 60000f / beatInterval;
                            val bpmText = beatBpm.toString(); // bpm
                            Logger.tagged(AppUtils2.k("","")).info(AppUtils2.k("","") + bpmText);

                            // 修正与当前平滑心率偏差过大的记录
                            val confMatchSet = 5;
                            // Outlier correction starts only after more than five beats and once
                            // the sorted copy has at least three entries.
                            if (beatCount > confMatchSet && beatCollisionWvB.size > 2) {
                                // High case: the new BPM and the two largest sorted values are all
                                // at least 2.5 above the smoothed value. For example, with
                                // smoothed 72, new 80 and top values 79 and 78, the last stored
                                // entry ≥ 74.5 is set to 74.5. The new BPM itself is appended
                                // unchanged.
                                if ((beatBpm - camMinTimelineWvB >= BeatCollisionValidations &&
                                        beatCollisionWvB[beatCollisionWvB.lastIndex] - camMinTimelineWvB >= BeatCollisionValidations &&
                                        beatCollisionWvB[beatCollisionWvB.lastIndex - 1] - camMinTimelineWvB >= BeatCollisionValidations)) {
                                    // 偏高：修正最后一个偏高的记录
                                    val outlierIndex = beatTimelines.indexOfLast { item -> item - camMinTimelineWvB >= BeatCollisionValidations };
                                    if (outlierIndex != -1)
                                        beatTimelines[outlierIndex] = camMinTimelineWvB + BeatCollisionValidations
                                } else if (camMinTimelineWvB - beatBpm >= BeatCollisionValidations &&
                                        camMinTimelineWvB - beatCollisionWvB[0] >= BeatCollisionValidations &&
                                        camMinTimelineWvB - beatCollisionWvB[1] >= BeatCollisionValidations) {
                                    // 偏低：修正第一个偏低的记录
                                    val outlierIndex = beatTimelines.indexOfFirst { item -> camMinTimelineWvB - item >= BeatCollisionValidations };
                                    if (outlierIndex != -1)
                                        beatTimelines[outlierIndex] = camMinTimelineWvB - BeatCollisionValidations
                                }
                            }

                            beatTimelines.add(beatBpm)

                            // From the fourth valid beat on, the history is cut to the newest five
                            // entries, and the oldest is dropped first.
                            if (beatCount >= 3) {
                                if (beatTimelines.size > BeatCollisionBacklist) {
                                    beatTimelines.removeFirst();
                                }

                                // 排序
                                beatCollisionWvB = if (beatTimelines.size >= 2) {
                                    beatTimelines.sorted()
                                } else {
                                    beatTimelines.toList()
                                };

                                // The entry third from the top of the sorted list: index 1 of four
                                // entries, or the median of five. For example, [70, 72, 75, 90]
                                // gives 72.
                                val esMin = if (beatTimelines.size > 3) {
                                    beatCollisionWvB[beatTimelines.size - 3]
                                } else {
                                    0f
                                }

                                // The first estimate is used directly. Later ones blend 0.4 new
                                // with 0.6 old, so old 72 and new 75 give 73.2 before
                                // AppUtils.roundFloatToInt.
                                if (beatCount == 3) {
                                    camMinTimelineWvB = esMin;
                                    listener.onBpm(
                                        AppUtils.roundFloatToInt(esMin)
                                    )
                                }
                                // 与之前的心率加权平滑
                                else {
                                    val esTmpLx = 0.4f;
                                    val esTmpKx = 0.6f;
                                    camMinTimelineWvB = esTmpLx * esMin + esTmpKx * camMinTimelineWvB;
                                    listener.onBpm(
                                        AppUtils.roundFloatToInt(camMinTimelineWvB)
                                    )
                                }
                            }
                        }
                        // Every rise, valid or not, restarts the interval and clears the fall
                        // minimum.
                        lastRiseTime = thisTime
                        beatStateDPSlope = 0f
                    } else if (beatStateDP == 1 && beatProbNoRise == 0)
                    {   // 由上升转为下降
                        // A fall after a rise stamps lastFallTime and clears the rise maximum for
                        // the next phase.
                        lastFallTime = thisTime
                        beatStateDPSlopeVdPV = 0f
                    }
                    // Remembers this phase so the next sample can detect a change.
                    beatProbNoRise = beatStateDP
                }
            }
            // Frees the handler for the next frame once this frame has been handled.
            processing.set(false)
        }

    }

}
