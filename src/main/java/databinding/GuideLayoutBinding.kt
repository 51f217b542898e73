/*
 * Gathers the guide animation's images, a spacing view and the wave view as fields that Java can
 * read directly.
 */
package databinding

import android.widget.ImageView
import android.widget.Space
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.wave.WaveView

class GuideLayoutBinding(
    @JvmField val grid: ImageView,
    @JvmField val hand: ImageView,
    @JvmField val phone: ImageView,
    @JvmField val point: ImageView,
    @JvmField val spaceTranslate: Space,
    @JvmField val wave: WaveView,
)
