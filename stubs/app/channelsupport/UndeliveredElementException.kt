// Stand-in for kotlinx.coroutines' internal UndeliveredElementException (internal API).
package app.channelsupport

class UndeliveredElementException(message: String, cause: Throwable) : RuntimeException(message, cause)
