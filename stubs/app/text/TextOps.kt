// Stand-in for the ads mediation SDK's order-text helpers (not served).
package app.text

object TextOps {
    @JvmStatic
    fun hasPrefix(text: String, prefix: String) = text.startsWith(prefix)

    @JvmStatic
    fun extractValue(text: String, prefix: String, separator: String) = text.removePrefix(prefix).substringAfter(separator)
}
