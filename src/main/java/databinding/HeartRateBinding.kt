/*
 * Bundles the measure tab's camera surface, readout texts, progress bar and wave view with their
 * root. The object is built by the companion's bind.
 */
package databinding

import android.view.SurfaceView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.wave.WaveView

/** Views of fragment_heart_rate (the main screen's measure tab). */
class HeartRateBinding(
    @JvmField val root: View,
    @JvmField val surfaceView: SurfaceView,
    @JvmField val tvBpm: TextView,
    @JvmField val progressView: ProgressBar,
    @JvmField val tvProgress: TextView,
    @JvmField val tvHint: TextView,
    @JvmField val waveView: WaveView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = HeartRateBinding(
            view, view.findViewById(R.id.surface_view)!!, view.findViewById(R.id.tv_bpm)!!,
            view.findViewById(R.id.progress_view)!!, view.findViewById(R.id.tv_progress)!!,
            view.findViewById(R.id.tv_hint)!!, view.findViewById(R.id.wave_view)!!
        )
    }
}
