/*
 * Groups three Int resource ids with a package name; equality compares all four fields.
 */
package app.data

data class InnerPushAd(
    val titleResId: Int,
    val contentResId:Int,
    val logoResId: Int,
    val packageName: String
)
