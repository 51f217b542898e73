package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.ConfigurationCompat
import app.util.AppUtils2.startActivity as start
import base.BaseActivity
import com.cytevex.widget.setting.view.ContainerView
import app.helpers.CommonUtils
import app.data.AppSettings
import app.data.IapSettings
import debugaction.ClearGoogleDataAction
import app.me.DebugDismissListener
import debugaction.ClearGoogleDataAction as RemoveRemoteDataAction
import display.DisplayInfo as FormatOptions
import app.feedback.FeedbackDialog
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.debug.DebugABActivity
import integrity.IntegrityCheck as ProtectionCheck2
import app.export.LowMemoryDialog
import measuredialog.DebugDialogHolder
import measuredialog.FirstMeasureDialog
import prefs.PrefsHelper
import com.cytevex.widget.setting.NormalDescriptor as AdConfigItem
import com.cytevex.widget.setting.SettingCallback as ConfigListener
import com.cytevex.widget.setting.GroupDescriptor as ItemGroup
import com.cytevex.widget.setting.SwitchDescriptor as SwitchItem
import settings.DebugSettings
import integrity.IntegrityCheck as ProtectionCheck
import app.sync.SyncLauncher as SyncManager
import app.util.AppUtils
import app.util.AppUtils2
import reminder.showReminderAlert
import java.util.Locale

/**
 * Debug screen built as a single settings group inside a ContainerView. The activity is its own
 * listener, so row taps arrive in onItemClicked and switch toggles in onItemSwitchChanged, both
 * keyed by the same R.id values used when setupViews added the rows.
 */
class DebugActivity : BaseActivity(), ConfigListener {

    /**
     * Resolved on first access, after the layout from getLayoutId has been set; touching it
     * earlier would find no view, and the !! would throw.
     */
    val containerView: ContainerView by lazy { findViewById<ContainerView>(R.id.container_view)!! }

    override fun getLayoutId(): Int {
        return R.layout.activity_debug
    }

    /**
     * Text shown as the value of toggle-style normal rows. onItemClicked reads a row's current
     * state by comparing its value with this string, so onValue and offValue must differ for
     * toggling to work.
     */
    private val onValue = AppUtils2.getString("", "")

    private val offValue = AppUtils2.getString("", "")

    /**
     * Runs two signature checks, prints device and screen metrics, resolves a country code and
     * toasts it, then builds the settings model and hands it to containerView. Every model and
     * styling field is set before build(), which comes last.
     */
    override fun setupViews() {
        CommonUtils.applyTransparentStatusBar(this)
        // Verify the app signature; a mismatch or any error aborts.
        try {
            val signature = ProtectionCheck.getSignature(this).substring(2296, 2327)
            val bytes = signature.toByteArray()
            val expected = "".toByteArray()
            // The branch depends on the parity of the current time. On even milliseconds, only a
            // prefix is compared byte by byte, from index 0 up to a random index below half the
            // length; the 0..end range is inclusive. Otherwise the whole arrays must be equal.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = ProtectionCheck.random.nextInt(0, bytes.size / 2)
                var matched = true
                for (i in 0..end) {
                    if (bytes[i] != expected[i]) {
                        matched = false
                        break
                    }
                }
                if (!matched) {
                    ProtectionCheck.fail()
                }
            } else if (!expected.contentEquals(bytes)) {
                ProtectionCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ProtectionCheck.fail()
        }
        // Same check as above, run against the second integrity helper with its own slice of the
        // signature.
        try {
            val signature = ProtectionCheck2.getSignature(this).substring(1824, 1855)
            val bytes = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = ProtectionCheck2.random.nextInt(0, bytes.size / 2)
                var matched = true
                for (i in 0..end) {
                    if (bytes[i] != expected[i]) {
                        matched = false
                        break
                    }
                }
                if (!matched) {
                    ProtectionCheck2.fail()
                }
            } else if (!expected.contentEquals(bytes)) {
                ProtectionCheck2.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ProtectionCheck2.fail()
        }
        // Console diagnostics: device model and brand, density DPI, the DPI divided by the density
        // factor, and the pixel sizes that the dp_700 and dp_720 dimensions resolve to on this
        // screen.
        println(Build.MODEL)
        println(Build.BRAND)
        println(AppUtils2.getString("", "") + FormatOptions.densityDpi)
        println(AppUtils2.getString("", "") + FormatOptions.densityDpi.toFloat() / FormatOptions.density)
        println(

            AppUtils2.getString("", "") + AppUtils.getAppContext().resources.getDimensionPixelOffset(
                R.dimen.dp_700
            )
        )
        println(

            AppUtils2.getString("", "") + AppUtils.getAppContext().resources.getDimensionPixelOffset(
                R.dimen.dp_720
            )
        )
        findViewById<View>(R.id.iv_close)!!.setOnClickListener {
            finish()
        }
        // The country code falls through four sources in order: the saved ad_country_code
        // preference, the SIM's country ISO, the first system locale, then the JVM default locale.
        // Each source is tried only when the one before it gave an empty value, and a success is
        // logged with a tag naming its source. An exception from the telephony or locale lookup
        // resets the code to empty, so the next source is tried.
        var countryCode: String? = PrefsHelper.getString("ad_country_code", "")
        if (TextUtils.isEmpty(countryCode)) countryCode = ""
        if (!TextUtils.isEmpty(countryCode)) {
            Log.e("country_code", "$countryCode, firebase")
        } else {
            try {
                // The nullable cast keeps a missing telephony service from throwing; the elvis
                // then turns a null service or a null ISO into an empty string.
                val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                countryCode = telephonyManager?.simCountryIso ?: ""
                if (TextUtils.isEmpty(countryCode)) countryCode = ""
            } catch (e: Exception) {
                e.printStackTrace()
                countryCode = ""
            }
            if (!TextUtils.isEmpty(countryCode)) {
                Log.e("country_code", "$countryCode, sim")
            } else {
                try {
                    val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
                    countryCode =
                        if (locales.size() > 0) locales.get(0)!!.country
                        else ""
                    if (TextUtils.isEmpty(countryCode)) countryCode = ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    countryCode = ""
                }
                if (!TextUtils.isEmpty(countryCode)) {
                    Log.e("country_code", "$countryCode, sysLocal")
                } else {
                    countryCode = Locale.getDefault()?.country ?: ""
                    if (TextUtils.isEmpty(countryCode)) countryCode = ""
                    Log.e("country_code", "$countryCode, local")
                }

            }
        }
        // Uppercased with the default locale, so a SIM ISO of "us" becomes "US". An empty code
        // leaves the toast text empty.
        var upperCountryCode = ""
        if (!TextUtils.isEmpty(countryCode)) {
            upperCountryCode = countryCode!!.uppercase(Locale.getDefault())
        }
        Toast.makeText(this, upperCountryCode, Toast.LENGTH_SHORT)
            .show()
        AppUtils2.getString("", "")
        val list = ArrayList<ItemGroup>()
        // One group holds every row and is the only element of the list passed to the view as its
        // model.
        val group = ItemGroup().apply {
            colorRes = R.color.white
            showDivider = true
            showHeader = true
        }
        group.addItem(AdConfigItem(R.id.debug_open_debug).apply {
            subtitle = AppUtils2.getString("", "")
            // The debug flag is read from the private "debug_sp" file. If opening the file or
            // reading the key fails, it falls back to false and the row starts as off.
            // onItemClicked writes the same file and key.
            var preferences: SharedPreferences? = null
            try {
                preferences = getSharedPreferences("debug_sp", Context.MODE_PRIVATE)
            } catch (e: Exception) {
            }
            val debugOpen = if (preferences != null) {
                try {
                    preferences.getBoolean("is_app_debug_open", false)
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
            value = if (debugOpen) onValue else offValue
        })
        group.addItem(AdConfigItem(R.id.debug_remove_remote_data).apply {
            subtitle = AppUtils2.getString("", "")
        })
        group.addItem(AdConfigItem(R.id.debug_ad_set).apply {
            subtitle = AppUtils2.getString("", "")
        })
        group.addItem(AdConfigItem(R.id.debug_clear_googledata).apply {
            subtitle = AppUtils2.getString("", "")
        })
        group.addItem(AdConfigItem(R.id.debug_low_memory).apply {
            subtitle = AppUtils2.getString("", "")
        })
        group.addItem(AdConfigItem(R.id.debug_first_measure_dialog).apply {
            subtitle = AppUtils2.getString("", "")
        })
        group.addItem(AdConfigItem(R.id.debug_measure_dialog).apply {
            subtitle = AppUtils2.getString("", "")
        })
        group.addItem(AdConfigItem(R.id.debug_sync_data).apply {
            subtitle = AppUtils2.getString("", "")
        })
        group.addItem(AdConfigItem(R.id.debug_click_show_notification).apply {
            subtitle = AppUtils2.getString("", "")
        })
        group.addItem(AdConfigItem(R.id.debug_clear_iap).apply {
            subtitle = AppUtils2.getString("", "")
        })
        group.addItem(AdConfigItem(R.id.debug_ab).apply {
            subtitle = AppUtils2.getString("", "")
        })
        // Informational row showing brand and model on two lines. It has no click branch, so
        // tapping it does nothing.
        group.addItem(AdConfigItem(R.id.debug_phone).apply {
            subtitle = Build.BRAND + "\n" + Build.MODEL
        })
        // Switch rows start from the current DebugSettings values, and onItemSwitchChanged writes
        // those values back.
        group.addItem(SwitchItem(R.id.debug_always_showguide).apply {
            titleRes = R.string.debug_show_guide_title
            isChecked = DebugSettings.alwaysShowGuide
        })
        group.addItem(SwitchItem(R.id.debug_result_show_alllanguage).apply {
            titleRes = R.string.debug_result_language_showall
            isChecked = DebugSettings.showAllLanguage
        })
        group.addItem(SwitchItem(R.id.debug_simulation_measure).apply {
            titleRes = R.string.debug_simulation_measure
            isChecked = DebugSettings.simulationMeasure
        })
        group.addItem(SwitchItem(R.id.debug_show_disclaimer).apply {
            titleRes = R.string.debug_show_disclaimer
            isChecked = DebugSettings.showDisclaimer
        })
        list.add(group)
        containerView.model = list
        containerView.listener = this
        // Sizes and margins are plain numbers handed to ContainerView, which defines their unit.
        containerView.itemHeight = 40
        containerView.dividerMarginLeft = 15
        containerView.dividerMarginRight = 15
        containerView.headerSize = 19
        containerView.headerColor = R.color.white
        containerView.rightTextColor = R.color.text_202F42
        containerView.titleColor = R.color.text_202F42
        // Both fonts load the same regular font resource. One styles the header; the other styles
        // titles and subtitles.
        val bigBoldFont = ResourcesCompat.getFont(this, R.font.font_regular)
        containerView.dividerColor = R.color.color_divider
        containerView.headerStyle = bigBoldFont
        containerView.titleSize = 18
        val boldFontBig = ResourcesCompat.getFont(this, R.font.font_regular)
        containerView.titleStyle = boldFontBig
        containerView.subTitleStyle = boldFontBig
        containerView.build()
    }

    /**
     * Dispatches row taps by id. Ids not listed here, including the phone row and the switch rows,
     * fall into the empty else branch.
     */
    override fun onItemClicked(id: Int) {
        when (id) {
            R.id.debug_open_debug -> {
                val item = containerView.getItem(R.id.debug_open_debug) as AdConfigItem
                // bool is true when the row currently shows onValue. The row flips to the opposite
                // text, and the preference stores the new state (bool.not()), so the stored flag
                // and the displayed value stay in step. A failed preference write is only printed,
                // and the row still updates.
                val bool = item.value == onValue
                item.value = if (bool) offValue else onValue
                var preferences: SharedPreferences? = null
                try {
                    preferences = getSharedPreferences("debug_sp", Context.MODE_PRIVATE)
                } catch (e: Exception) {
                }
                if (preferences != null) {
                    try {
                        preferences.edit()?.putBoolean("is_app_debug_open", bool.not())?.apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                containerView.updateItemValue(R.id.debug_open_debug, item)
            }
            R.id.debug_clear_iap -> {
                // When iapDebug is set, a toast is shown and the method returns early; otherwise
                // this branch does nothing.
                if (IapSettings.iapDebug) {
                    Toast.makeText(this, AppUtils2.getString("", ""), Toast.LENGTH_SHORT).show()
                    AppUtils2.getString("", "")
                    return
                }
            }
            R.id.debug_clear_googledata -> {
                // Both data-clearing rows go through SyncManager.clear. The remote-data row first
                // requires isRemoteDataAllowed and is ignored otherwise. RemoveRemoteDataAction is
                // an import alias of ClearGoogleDataAction, so both rows pass the same action
                // type.
                SyncManager.clear(this, ClearGoogleDataAction(this))
            }
            R.id.debug_remove_remote_data -> {
                if (AppUtils2.isRemoteDataAllowed()) {
                    SyncManager.clear(this, RemoveRemoteDataAction(this))
                }
            }
            R.id.debug_measure_dialog -> {
                // Opens the measure dialog for the last saved measure state. It is made
                // non-cancelable and given DebugDismissListener as its dismiss listener before it
                // is shown.
                DebugDialogHolder(this, AppSettings.lastMeasureState).run {
                    setOnDismissListener(DebugDismissListener(this))
                    setCancelable(false)
                    show()
                }
            }
            R.id.debug_first_measure_dialog -> {
                FirstMeasureDialog(this).show()
            }
            R.id.debug_click_show_notification -> {
                // Triggers a reminder alert with a one-element list containing 0.
                showReminderAlert(arrayListOf(0))
            }
            R.id.debug_low_memory -> {
                // Shows the low-memory dialog with a fixed value of 8.5.
                LowMemoryDialog.showLowMemoryDialog(this, 8.5)
            }
            R.id.debug_ab -> {
                start(this, DebugABActivity::class.java)
            }
            R.id.debug_sync_data -> {
                FeedbackDialog.createDialog(this)?.show()
            }
            R.id.debug_sensitivity -> {
                // Same toggle pattern as the debug_open_debug row, but the new state is stored in
                // DebugSettings.sensitivity instead of a preference file.
                val item = containerView.getItem(R.id.debug_sensitivity) as AdConfigItem
                val bool = item.value == onValue
                item.value = if (bool) offValue else onValue
                DebugSettings.sensitivity = bool.not()
                containerView.updateItemValue(
                    R.id.debug_sensitivity,
                    item
                )
            }
            R.id.debug_ad_set -> {
                start(this, DebugAdActivity::class.java)
            }
            else -> {}
        }
    }

    /**
     * Each branch stores the inverse of the reported checked flag in DebugSettings. It then sets
     * the switch from that stored value and redraws that row, so the view always matches
     * DebugSettings. Ids not listed here are ignored.
     */
    override fun onItemSwitchChanged(id: Int,checked:Boolean) {
        when(id) {
            R.id.debug_result_show_alllanguage ->{
                DebugSettings.showAllLanguage = checked.not()
                (containerView.getItem(R.id.debug_result_show_alllanguage) as SwitchItem).apply {
                    isChecked = DebugSettings.showAllLanguage
                    containerView.updateItemValue(R.id.debug_result_show_alllanguage, this)
                }
            }
            R.id.debug_always_showguide ->{
                DebugSettings.alwaysShowGuide = checked.not()
                (containerView.getItem(R.id.debug_always_showguide) as SwitchItem).apply {
                    isChecked = DebugSettings.alwaysShowGuide
                    containerView.updateItemValue(R.id.debug_always_showguide, this)
                }
            }
            R.id.debug_simulation_measure ->{
                DebugSettings.simulationMeasure = checked.not()
                (containerView.getItem(R.id.debug_simulation_measure) as SwitchItem).apply {
                    isChecked = DebugSettings.simulationMeasure
                    containerView.updateItemValue(R.id.debug_simulation_measure, this)
                }
            }
            R.id.debug_show_disclaimer -> {
                DebugSettings.showDisclaimer = checked.not()
                (containerView.getItem(R.id.debug_show_disclaimer) as SwitchItem).apply {
                    isChecked = DebugSettings.showDisclaimer
                    containerView.updateItemValue(R.id.debug_show_disclaimer, this)
                }
            }
        }
    }
}
