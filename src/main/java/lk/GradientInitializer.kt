package lk

import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.core.content.ContextCompat
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.wave.WaveView

/** The gradient the wave stroke is painted with (SRC_IN over the drawn path). */
class GradientInitializer(val view: WaveView) : () -> LinearGradient {
    override fun invoke(): LinearGradient = LinearGradient(
        0f, 0f, view.width.toFloat(), 0f,
        ContextCompat.getColor(view.context, R.color.wave_start),
        ContextCompat.getColor(view.context, R.color.wave_end),
        Shader.TileMode.CLAMP
    )
}
