package pulse

import android.hardware.Camera

/** Orders preview sizes by area, smallest first. */
class PreviewSizeComparator : Comparator<Camera.Size> {
    override fun compare(a: Camera.Size, b: Camera.Size): Int = (a.width * a.height).compareTo(b.width * b.height)
}
