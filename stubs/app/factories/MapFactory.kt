// Stand-in for an SDK's merged factory role (not served).
package app.factories

interface MapFactory {
    fun createLoader(): Any
}
