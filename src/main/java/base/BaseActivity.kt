package base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.settingcore.EventSubscriber
import events.EventCenter
import locale.AppLocales

/**
 * The activity base: shows the layout a screen names, in the app's language, then runs the screen's hooks. A screen
 * that names events in listenEvents() or getTabNames() gets them in dispatchEvent() while it exists.
 */
abstract class BaseActivity : AppCompatActivity(), EventSubscriber {

    open fun getLayoutId(): Int = 0

    open fun getLayoutResId(): Int = getLayoutId()

    open fun readExtras(savedInstanceState: Bundle?) {}

    open fun initStatusBar() {}

    open fun setupStatusBar() {}

    open fun applyStatusBarStyle() {}

    open fun applyLocalizedStrings() {}

    open fun verifyIntegrity() {}

    open fun initData() {}

    open fun initView() {}

    open fun setupViews() {}

    open fun initViews() {}

    open fun setupBackButton() {}

    open fun setupViews(savedInstanceState: Bundle?) {}

    open fun onCreated(savedInstanceState: Bundle?) {}

    open fun showCrashDialogSafely() {}

    /** Names of the screen's tabs or sections (for its events and logs). */
    open fun getTabNames(): Array<String> = emptyArray()

    open fun listenEvents(): Array<String> = emptyArray()

    open fun dispatchEvent(action: String, vararg args: Any?) {}

    override fun getListenedEvents(): Array<String> = listenEvents() + getTabNames()

    override fun onEventReceived(eventType: String, vararg args: Any?) = dispatchEvent(eventType, *args)

    /** Writes the newest heart-rate reading to Google Fit, off the main thread. */
    fun updateGoogleFit() {
        Thread(googlefit.WorkoutSyncTask(this, null)).start()
    }

    override fun attachBaseContext(newBase: Context) {
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(AppLocales.currentLocale)
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readExtras(savedInstanceState)
        initStatusBar()
        setupStatusBar()
        applyStatusBarStyle()
        applyLocalizedStrings()
        val layout = getLayoutResId()
        if (layout != 0) setContentView(layout)
        verifyIntegrity()
        initData()
        initView()
        initViews()
        setupBackButton()
        setupViews()
        setupViews(savedInstanceState)
        onCreated(savedInstanceState)
        EventCenter.instance.register(this)
        showCrashDialogSafely()
    }

    override fun onDestroy() {
        EventCenter.instance.unregister(this)
        super.onDestroy()
    }
}
