package app.export

/** A text the tracker tab checks before it offers the rating prompt; nothing sets it, so it stays null. */
object StateHolder {
    @JvmStatic
    var value: Any? = null
}
