package app.tracker.chart

/** A label the BS chart writes under the x axis at an entry position (the year where it changes). */
class XAxisLabel(val position: Int) {
    var text: String = ""
    var color: Int = 0

    /** The BP chart's names for [text] and [color]. */
    var label: String by ::text
    var lineColor: Int by ::color

    /** The HR chart's name for [position], as an x value. */
    val x: Float get() = position.toFloat()
}
