/*
 * Builds a full name by joining the tag, an "@" and the key as resolved by KeyUtils.
 */
package ad

import adkey.AdKeyBase
import adkey.KeyUtils

class VideoAdKey : AdKeyBase() {
    val tag: String = "AdManagerVideo"
    val key: String = ""

    override fun fullName(): String {
        return tag + "@" + KeyUtils.resolve(key)
    }
}
