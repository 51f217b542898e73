package app.camera

import android.view.SurfaceHolder
import app.pulse.HeartRateMonitor

/** Opens the camera on the preview surface, starts it once the surface has its size, stops it with the surface. */
class SurfaceCallback(private val monitor: HeartRateMonitor) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        monitor.openCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        monitor.startCamera()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        monitor.stopCamera()
    }
}
