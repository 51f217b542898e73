/*
 * Mutable weight record with two long timestamps; @Keep preserves it under code shrinking.
 */
package com.google.code.health

import androidx.annotation.Keep

@Keep
data class UserWeightInfo(
    var weight: Double,
    var date: Long,
    var modifyTime: Long,
) {
}
