/*
 * Configures a Camera.Parameters object for pulse preview when invoked as a function.
 * PulseDetector.start applies it through CameraUtils.updateParameters after ExposureUnlocker and
 * the display orientation. It disables stabilization and sets focus, antibanding and colour effect
 * from the supported lists. It moves zoom to the step nearest 1x and picks the FPS range and
 * preview size by scanning the supported lists.
 */
package app.pulse

import android.hardware.Camera
import app.util.AppUtils2
import logging.Logger
import kotlin.math.abs

class CameraConfigurator(val owner: PulseDetector) : (Camera.Parameters) -> Unit {

    override fun invoke(parameters: Camera.Parameters) {
        // Disable video stabilization
        if (parameters.isVideoStabilizationSupported) {
            parameters.videoStabilization = false
        }
        // select a focus mode
        val supportedFocusModes = parameters.supportedFocusModes

        // Candidates are tried in order; if neither of the first two is supported, the third is
        // set without a check.
        if (supportedFocusModes != null) {
            var focusMode = AppUtils2.decode("", "")
            if (!supportedFocusModes.contains(focusMode)) {
                focusMode =
                    AppUtils2.decode("", "")
                if (!supportedFocusModes.contains(focusMode)) {
                    focusMode =
                        AppUtils2.decode("", "")
                }
            }
            parameters.focusMode = focusMode
        }
        // select a antibanding
        val modes = parameters.supportedAntibanding
        if (modes != null) {
            if (modes.contains(AppUtils2.decode("", "")))
                parameters.antibanding = AppUtils2.decode("", "")
        }
        // select a colorEffect
        val colorEffect = parameters.supportedColorEffects
        if (colorEffect != null) {
            if (colorEffect.contains(AppUtils2.decode("", "")))
                parameters.colorEffect = AppUtils2.decode("", "")
        }
// зум

        val params = owner.camera!!.parameters
        // Zoom data comes from a fresh copy of owner.camera's parameters, not the object being
        // edited, so owner.camera must be non-null here.
        val zoomRatios: List<Int>? = params.zoomRatios
        Logger.debug(AppUtils2.decode("", "") + zoomRatios)
        val maxZoom = params.maxZoom
        var nearestZoomIndex: Int? = null

        // Trying to find index of nearest to 1.0 (100) multiplier
        val multiplier = 100.0

        // Ratios are percentages (100 means 1x) and are used only with one entry per zoom index,
        // maxZoom + 1 in all. Example: [100, 125, 150] gives index 0; strict < keeps the first of
        // equal distances.
        if (zoomRatios != null && zoomRatios.isNotEmpty() && zoomRatios.size == maxZoom + 1) {
            var min = Double.POSITIVE_INFINITY
            var nearest = 0
            for (i in zoomRatios.indices) {
                val diff = abs(zoomRatios[i] - multiplier)
                if (diff < min) {
                    min = diff
                    nearest = i
                }
            }
            Logger.debug(AppUtils2.decode("", "") + zoomRatios[nearest]
                .toDouble() / multiplier
            )
            nearestZoomIndex = nearest
        } else {
            Logger.debug(AppUtils2.decode("", ""))
        }
        if (nearestZoomIndex != null) {
            parameters.zoom = nearestZoomIndex
        }

        // Select the preview FPS range with the largest product of its bounds
        val fpsRanges = parameters.getSupportedPreviewFpsRange()
        var maxFps = 0
        var fpsRangeIndex = 0
        // Ties and zero products keep the earlier index. Example: [15000, 30000] gives 450,000,000
        // and loses to [30000, 30000] at 900,000,000.
        for (i in fpsRanges.indices) {
            val rangeProduct = fpsRanges[i][0] * fpsRanges[i][1]
            if (rangeProduct > maxFps) {
                maxFps = rangeProduct
                fpsRangeIndex = i
            }
        }

        val selectedFpsRange = fpsRanges[fpsRangeIndex]
        parameters.setPreviewFpsRange(selectedFpsRange[0],
            selectedFpsRange[1])

// Select video preview size

        val sizes = parameters.supportedPreviewSizes
        val sortedSizes = sizes.sortedWith(GifState())
        // Takes the second entry in GifState's ordering, so at least two preview sizes must be
        // supported.
        parameters.setPreviewSize(sortedSizes[1].width, sortedSizes[1].height)
    }

}
