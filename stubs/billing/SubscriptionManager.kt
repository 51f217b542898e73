// Stand-in for the billing service (Google Play Billing, not served): no one has paid, and a purchase is refused.
// Only a test's own call may mark the user as paid.
package billing

import androidx.annotation.VisibleForTesting

object SubscriptionManager {
    private var paid = false

    @JvmStatic
    fun isProUser(): Boolean = paid

    /** Asks to buy the subscription; the answer is always "not bought". */
    @JvmStatic
    fun purchase(onResult: (Boolean) -> Unit) = onResult(false)

    @VisibleForTesting
    @JvmStatic
    fun setPaidForTest(value: Boolean) {
        paid = value
    }
}
