package model

import java.io.Serializable

/**
 * One choice of a filter sheet: a tag, a measurement state or a profile (gender, age and for weight the height).
 * [kind] tells the group ("notes" for tags); [tag] and [key] are the text the records are matched by.
 */
class FilterItem @JvmOverloads constructor(
    val name: String,
    val kind: String,
    var selected: Boolean,
    val gender: Int = 0,
    val age: Int = 0,
    val height: String = ""
) : Serializable {
    val tag: String get() = name
    val key: String get() = name
}
