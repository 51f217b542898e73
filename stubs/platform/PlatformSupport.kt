// Stand-in for the Kotlin standard library's internal platform support (kotlin.internal.PlatformImplementations,
// not callable from outside the library): adds a suppressed exception to its cause.
package platform

open class PlatformSupport {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
