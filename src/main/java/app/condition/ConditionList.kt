package app.condition

import format.FormatOptions

/** The string ids of the default notes. */
object ConditionList {
    val ids get() = FormatOptions.resIds
}
