package app.util

/** The string decoder as an extension of the hidden text: like AppUtils2.decodeString, it hands back the receiver. */
fun String.decodeString(key: String): String = AppUtils2.decodeString(this, key)
