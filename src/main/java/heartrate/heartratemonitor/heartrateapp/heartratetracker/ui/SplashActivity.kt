package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.data.AppSettings

/** The launcher: the guide (its language screen) until it is complete, then the main screen. */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = if (AppSettings.isGuideComplete) Intent(this, MainActivity::class.java)
        else Intent(this, GuideLanguageActivity::class.java)
        startActivity(next)
        finish()
    }
}
