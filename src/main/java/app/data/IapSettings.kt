package app.data

/**
 * Purchase state is kept under its own name, "iap_data", apart from the other settings.
 */
object IapSettings : h1.p_2(0) {
    override fun b(): String {
        return "iap_data"
    }

    var isSubscribed by h1.p_2.a(this, "is_subscribed")

    var iapDebug by h1.p_2.a(this, "iap_debug")

    var hasPurchaseAd by h1.p_2.a(this, "has_purchase_ad")
}
