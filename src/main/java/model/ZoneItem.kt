package model

/** One heart-rate zone: its name, colour(s), BPM range and range text, and whether the shown BPM falls in it. */
class ZoneItem(
    val name: String,
    val color: Int,
    val gradient: IntArray,
    val bpmStart: Int,
    val bpmEnd: Int,
    val rangeText: String,
    val highlighted: Boolean,
) {
    val label: String get() = name
}
