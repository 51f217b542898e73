package app.model

/** One BMI category of the ranges BmiRangeLoader reads: its colour, bounds, name and range text. */
data class BmiRangeItem(
    @JvmField val color: Int,
    @JvmField val min: Float,
    @JvmField val max: Float,
    @JvmField val name: String,
    @JvmField val range: String
)
