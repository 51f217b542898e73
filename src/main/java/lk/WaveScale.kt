package lk

/** Scale factors of the drawn wave. */
class WaveScale {
    var scaleX = 1f
    var scaleY = 1f
}
