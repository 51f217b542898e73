/*
 * Wraps an optional RateCallback and forwards each event to it when it is present. onRate and
 * onFeedback first set AppSettings.hasRate, which makes RateDialogHelper return early on later
 * calls.
 */
package app.export

import app.data.AppSettings
import app.rate.RateCallback

class DelegatingRateCallback(@JvmField val delegate: RateCallback?) : RateCallback {
    override fun onError(e: Exception) {
        delegate?.onError(e)
    }

    override fun onCancel() {
        delegate?.onCancel()
    }

    override fun onOpen(packageName: String, url: String) {
        delegate?.onOpen(packageName, url)
    }

    override fun onClose() {
        delegate?.onClose()
    }

    override fun onRate(rating: Int) {
        AppSettings.hasRate = true
        delegate?.onRate(rating)
    }

    override fun onFeedback(rating: Int) {
        AppSettings.hasRate = true
        delegate?.onFeedback(rating)
    }
}
