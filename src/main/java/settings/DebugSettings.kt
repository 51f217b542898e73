/*
 * Exposes debug switches and chosen ad ids as properties delegated to a preference store named by
 * c(). Reading a property returns the stored value or its default. Assigning a property stores the
 * new value under the key written beside it.
 */
package settings

import kotpref.KotStoreModel

/** The debug screens' switches and the ad ids chosen there, kept in their own store. */
object DebugSettings : KotStoreModel() {
    override fun c(): String = "debug_settings"

    /**
     * Every switch defaults to false, so a store with nothing written reads as all ten off.
     */
    var alwaysShowGuide by booleanPreference("always_show_guide", false)
    var showAllLanguage by booleanPreference("show_all_language", false)
    var simulationMeasure by booleanPreference("simulation_measure", false)
    var showDisclaimer by booleanPreference("show_disclaimer", false)
    var sensitivity by booleanPreference("sensitivity", false)
    var skipSplashAd by booleanPreference("skip_splash_ad", false)
    var skipGuideAd by booleanPreference("skip_guide_ad", false)
    var newGuide by booleanPreference("new_guide", false)
    var showResultGuide by booleanPreference("show_result_guide", false)
    var newMeasureAlgorithm by booleanPreference("new_measure_algorithm", false)

    var splashAd by stringPreference("splash_ad", "")
    var readAd by stringPreference("read_ad", "")
    var backupAd by stringPreference("backup_ad", "")
    var bannerAd by stringPreference("banner_ad", "")
    var videoAd by stringPreference("video_ad", "")
    var videoFullAd by stringPreference("video_full_ad", "")
}
