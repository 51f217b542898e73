// Stand-in for the Google ads SDK's runtime and launch helpers (play-services-ads, not served): nothing is launched.
package app.adruntime

class AdsRuntime {
    @JvmField val intentLauncher: Any? = null
    @JvmField val activityStarter: Any? = null

    companion object {
        @JvmField
        val current = AdsRuntime()
    }
}
