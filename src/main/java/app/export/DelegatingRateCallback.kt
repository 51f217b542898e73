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

    override fun onRate(i: Int) {
        AppSettings.hasRate = true
        delegate?.onRate(i)
    }

    override fun onFeedback(i: Int) {
        AppSettings.hasRate = true
        delegate?.onFeedback(i)
    }
}
