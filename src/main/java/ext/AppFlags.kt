package ext

/** Feature switch for the tap on an article's picture in the info list; nothing turns it on in this build. */
object AppFlags {
    @JvmStatic
    fun isEnabled(): Boolean = false
}
