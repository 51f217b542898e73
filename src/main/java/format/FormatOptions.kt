package format

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** The default note tags, as string ids; their English texts are what records store. */
object FormatOptions {
    val resIds: List<Int> = listOf(
        R.string.bp3_tag_get_up, R.string.bp3_tag_sit, R.string.tag_stand,
        R.string.feel_well, R.string.before_a_meal, R.string.after_a_meal
    )
    val DEFAULT get() = resIds
}
