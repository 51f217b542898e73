// Stand-in for the ads SDK's manager (not served): it keeps the flag it is given; no ad is ever loaded.
package ads

class AdsManager private constructor() {
    var adsEnabled = false

    companion object {
        private val manager = AdsManager()

        @JvmStatic
        fun instance() = manager
    }
}
