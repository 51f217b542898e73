/*
 * Holds one process-wide mutable list that accepts any nullable element.
 */
package app.registry

object SharedList {
    @JvmField
    val items = java.util.ArrayList<Any?>()
}
