package app.pulse

import android.view.Surface
import android.view.WindowManager

/** Rotation the back camera's preview needs for the current display rotation. */
object DisplayOrientation {
    fun get(windowManager: WindowManager): Int {
        val degrees = when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        return (90 - degrees + 360) % 360
    }
}
