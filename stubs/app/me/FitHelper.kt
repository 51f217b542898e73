// Stand-in for the Google Fit recording subscription (play-services-fitness, not served): no subscription is held.
package app.me

object FitHelper {
    /** Whether the app holds a Fit recording subscription for its data. */
    @JvmStatic
    fun getSubscribedState(): Boolean = false
}
