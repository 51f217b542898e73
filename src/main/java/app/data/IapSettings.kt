/*
 * Stores purchase and subscription flags under "iap_data", all defaulting to false.
 */
package app.data

import kotpref.KotStoreModel

object IapSettings : KotStoreModel() {
    override fun c(): String {
        return "iap_data"
    }

    var isSubscribed by booleanPreference("is_subscribed", false)

    var iapDebug by booleanPreference("iap_debug", false)

    var hasPurchaseAd by booleanPreference("has_purchase_ad", false)
}
