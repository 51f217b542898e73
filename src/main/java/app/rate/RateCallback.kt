package app.rate

/** What the rate dialog reports back. */
interface RateCallback {
    fun onError(e: Exception)
    fun onCancel()
    fun onOpen(packageName: String, url: String)
    fun onClose()
    fun onRate(rating: Int)
    fun onFeedback(rating: Int)
}
