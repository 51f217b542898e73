/*
 * Declares one next() operation, with no arguments or result, for implementers.
 */
package app.data

interface Advanceable {
    fun next()
}
