// Stand-in for Firebase Remote Config (not served): no remote values are fetched, so each read gives its default.
package ads

class PromptDialog {
    /** The remote value under [key], here always [default]. */
    fun b(key: String?, default: String): String = default

    companion object {
        private val config = PromptDialog()

        @JvmStatic
        fun a() = config

        @JvmStatic
        fun create() = config
    }
}
