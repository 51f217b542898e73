package app.text

/** "a-b" as (a, b); a missing or unreadable bound is 0. */
fun String.parseRange(): Pair<Float, Float> {
    val parts = split('-')
    return Pair(parts.getOrNull(0)?.trim()?.toFloatOrNull() ?: 0f, parts.getOrNull(1)?.trim()?.toFloatOrNull() ?: 0f)
}
