package app.coroutines

import googlefit.FitConfig

/**
 * Helpers that R8 merged into one object; each caller names the member it uses.
 */
object ArrayLists {
    /** The Google Fit data types and scopes the app asks for; GoogleFitManager has its own when this is null. */
    var fitConfig: FitConfig? = null

    /**
     * The ads mediation SDK's hook for the ad units built from an ad order. Ads are stand-ins in this build (the
     * SDK is not served), so the list stays as it was built.
     */
    @JvmStatic
    fun K(order: String?, units: ArrayList<*>) {
    }
}
