/*
 * Gathers unrelated helpers, almost all in the companion object: time rounding with Calendar,
 * status bar and toolbar layout, heart-rate result and zone building, multi-factor info
 * conversion, XML pull checks, coroutine undelivered-element handling, ad image preparation,
 * revenue reporting, binary search, and shared attribute id arrays. The heart-rate path runs from
 * isRestingState through buildZones to findZoneForBpm and then buildKnowledgeCards. That last step
 * matches zones by their localized labels, so all of these must keep using the same string
 * resources. Shared mutable state lives in appContext and instantAppCache, which the synchronized
 * isInstantApp2 reads and writes, and in ArrayLists.taichiPrefs, which reportAdRevenue fills
 * lazily. Instances of the class only carry the small interface overrides at the end.
 */
package app.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.k_2
import app.util.AppUtils
import app.util.AppUtils2
import app.coroutines.ArrayLists
import app.data.KnowledgeArticle
import app.export.HeartRateZones
import app.util2.isLanguage
import app.util2.localizeFromIds
import bmi.MealTimeLabels
import app.update.AppUpdateChecker
import locale.AppLocales
import model.ZoneItem
import utils.ResUtils
import com.google.android.gms.common.util.PlatformVersion
import app.authfactor.FactorInfo
import app.authfactor.PhoneFactorInfo
import app.authfactor.TotpFactorInfo
import app.adlog.AdLog
import app.adlaunch.IntentLauncher
import app.adruntime.AdsRuntime
import app.adutil.ActivityStarter
import app.coroutinesupport.ExceptionHandling
import app.coroutinesupport.FailedState
import app.channelsupport.UndeliveredElementException
import app.media.DataStream
import app.adcontent.AdContent
import app.adcontent.AdLoadConfig
import app.adcontent.CardItem
import app.adcontent.DisplayHelper
import app.adcontent.ImageAdContent
import app.adcontent.ImageBatchLoader
import app.adcontent.MediaDownloader
import app.adcontent.PromoAdContent
import app.adcontent.SimpleAdContent
import app.admedia.ImageAsset
import app.admedia.VideoAsset
import app.text.TextOps
import app.orders.OrderEntry
import app.ordertype.OrderType
import com.github.mikephil.charting.data.Entry as ChartEntry
import app.chartcolor.BmiColorProvider
import app.labels.LabelResolver
import app.factories.MapFactory
import app.components.DependencyContainer
import app.components.InstanceFactory
import app.loaders.Loader
import com.android.module.bmi.db.BMIDataBean
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzahf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.InterruptedIOException
import java.lang.reflect.InvocationTargetException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * Implements four unrelated interfaces with stateless overrides, so any instance, including the
 * shared ones in the companion, behaves the same.
 */
class CommonUtils() 
    : InstanceFactory, 
    MapFactory, 
    BmiColorProvider, 
    LabelResolver {

    constructor(variant: Int) : this()

    companion object {
        // Turns the record's measureState into a string resource id through HeartRateZones and
        // reads it from the application context, so the text follows the app's current locale
        // resources.
        fun getMeasureStateLabel(bean: HeartRateInfo): String {
            val ctx = AppUtils.getAppContext()
            val activityName = bean.measureState
            val res = HeartRateZones.getActivityNameRes(activityName)
            return ctx.getString(res)
        }

        // Checks the phone branch first, so data carrying both a non-empty zzf() and a non-null
        // zzc() becomes a PhoneFactorInfo. Null input, or input with neither, yields null.
        fun toAuthInfo(data: zzahf?): FactorInfo? {
            return when {
                data == null -> null
                !data.zzf().isNullOrEmpty() -> {
                    val value = data.zzf()
                    // The null-or-empty test above already guarantees this check passes, so the
                    // value reaching PhoneFactorInfo is never empty.
                    Preconditions.checkNotEmpty(value)
                    // PhoneFactorInfo takes zza, zze, zzd while TotpFactorInfo below takes zze,
                    // zzd, zza. Keep each order as written when editing either constructor call.
                    PhoneFactorInfo(
                        data.zza(),
                        data.zze(),
                        data.zzd(),
                        value
                    )
                }
                data.zzc() != null -> {
                    val totpInfo = data.zzc()
                    Preconditions.checkNotNull(totpInfo, "totpInfo cannot be null.")
                    TotpFactorInfo(
                        data.zze(),
                        data.zzd(),
                        data.zza(),
                        totpInfo
                    )
                }
                else -> null
            }
        }

        // Null and empty input both give a fresh empty list rather than null. Items that
        // toAuthInfo maps to null are dropped, so the result can be shorter than the input.
        fun toAuthInfoList(list: List<zzahf>?): ArrayList<FactorInfo> {
            if (list != null && !list.isEmpty()) {
                val result = ArrayList<FactorInfo>()
                for (item in list) {
                    val info = toAuthInfo(item)
                    if (info != null) {
                        result.add(info)
                    }
                }
                return result
            }
            return ArrayList()
        }

        // Works in the default time zone. For example, 10:15:42.500 becomes 10:15:00.000.
        fun truncateToMinute(timeInMillis: Long): Long {
            return Calendar.getInstance().apply {
                setTimeInMillis(timeInMillis)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
        }

        fun decode(text: String, key: String): String = AppUtils2.decode(text, key)

        fun startOfDay(timeInMillis: Long): Long = AppUtils2.startOfDay(timeInMillis)

        fun endOfDay(timeInMillis: Long): Long = AppUtils2.endOfDay(timeInMillis)

        fun truncateToHour(timeInMillis: Long): Long {
            return Calendar.getInstance().apply {
                setTimeInMillis(timeInMillis)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
        }

        // Gives the same result as truncateToMinute. For example, 08:03:59.999 becomes
        // 08:03:00.000.
        fun resetSecondAndMillis(timeInMillis: Long): Long {
            return Calendar.getInstance().apply {
                setTimeInMillis(timeInMillis)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
        }

        // Moves to the last millisecond of the same minute. For example, 10:15:07.120 becomes
        // 10:15:59.999, so a range from resetSecondAndMillis to this value covers the whole minute
        // inclusively.
        fun endOfMinute(timeInMillis: Long): Long {
            return Calendar.getInstance().apply {
                setTimeInMillis(timeInMillis)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            }.timeInMillis
        }

        // Reads the calendar year in the device's default time zone, so a time just after midnight
        // UTC can report the previous year in western zones.
        fun getYear(timeInMillis: Long): Int {
            return Calendar.getInstance().apply {
                setTimeInMillis(timeInMillis)
            }.get(Calendar.YEAR)
        }

        // Writes asynchronously with apply(). A read right after this call in the same process
        // still sees the new value, because SharedPreferences updates its in-memory copy first.
        fun saveGoogleFitUpdateTime(context: Context, timeInMillis: Long) {
            getFitPreferences(context).edit().putLong("google_fit_last_update_time", timeInMillis).apply()
        }

         // Reads the same preferences file that saveGoogleFitUpdateTime writes, via
         // getFitPreferences. A missing key counts as disabled.
         fun isGoogleFitEnabled(context: Context): Boolean = 
            getFitPreferences(context).getBoolean("google_fit_option", false)

        // Looks the platform dimen up by name. If the identifier is not found, getIdentifier
        // returns 0 and the method returns 0, so callers get no offset rather than an exception.
        fun getStatusBarHeight(context: Context): Int {
            var result = 0
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = context.resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

         // Grows the toolbar height and top padding by the status bar height. Calling it twice on
         // the same toolbar adds the height twice, because nothing records that it was already
         // applied.
         fun addStatusBarPaddingToToolbar(toolbar: Toolbar?) {
            if (toolbar != null) {
                val context = toolbar.context
                val statusBarHeight = getStatusBarHeight(context)
                val layoutParams = toolbar.layoutParams
                // Adds to the current height, so this assumes a fixed pixel height in the layout
                // params.
                layoutParams.height = layoutParams.height + statusBarHeight
                toolbar.layoutParams = layoutParams
                toolbar.setPadding(toolbar.paddingLeft, statusBarHeight, toolbar.paddingRight, toolbar.paddingBottom)
            }
        }

        // Produces a transparent status bar with dark icons over a layout that extends under it.
        // Null activities and activities without a window are ignored silently.
        fun applyTransparentStatusBar(activity: Activity?) {
            if (activity == null) {
                return
            }
            if (activity.window == null) {
                return
            }
            // Reads the EMUI version through reflection on the hidden SystemProperties class. Any
            // failure is logged and turns into a non-matching value, so the translucent flag is
            // then cleared as on other devices.
            val emuiVersion: String = try {
                val classType = Class.forName("android.os.SystemProperties")
                val declaredMethod = classType.getDeclaredMethod("get", String::class.java)
                declaredMethod.invoke(classType, "ro.build.version.emui") as String
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                ""
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
                ""
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                ""
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            // EMUI 3.1 keeps the translucent status flag
            if ("EmotionUI_3.1" != emuiVersion) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            // draws system bar backgrounds
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // layout stable and fullscreen, then light status bar icons
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // ORs onto the value set just before rather than replacing it, so the stable and
            // fullscreen layout flags stay in place.
            activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            activity.window.statusBarColor = Color.TRANSPARENT
        }

        // Unlike applyTransparentStatusBar, this always clears the translucent flag and omits
        // SYSTEM_UI_FLAG_LAYOUT_STABLE. The view can then resize when system bars change.
        fun applyFullscreenLightStatusBar(activity: Activity?) {
            if (activity == null) {
                return
            }
            if (activity.window == null) {
                return
            }
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // light status bar icons with fullscreen layout
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            activity.window.statusBarColor = Color.TRANSPARENT
        }

         // Compares the lowercased language code of the configuration locale, not the app's own
         // locale setting.
         fun isSupportedLocale(context: Context): Boolean {
            val language = context.resources.configuration.locale.language.lowercase(Locale.getDefault())
            return language == "" || language == "" || language == "" || language == ""
        }

         // Chooses the resting or the default item loader through isRestingState. Either loader
         // runs on Dispatchers.IO, and the suspend call resumes on the caller's dispatcher with
         // the finished list.
         suspend fun loadResultItems(activity: ResultActivity, bean: HeartRateInfo): List<Any> = when {
            isRestingState(bean) -> withContext(Dispatchers.IO) {
                loadRestingResultItems(activity, bean)
            }
            else -> withContext(Dispatchers.IO) {
                loadDefaultResultItems(activity, bean)
            }
        }

        // For resting states it builds three adjacent zones, slow, normal and fast, from the asset
        // age range that contains the record's age. All other states are delegated to
        // HeartRateZones.buildHeartRateZones. If no age range matches, the list is empty, and
        // findZoneForBpm then returns null.
        fun buildZones(bean: HeartRateInfo): ArrayList<ZoneItem> {
            if (isRestingState(bean)) {
                val context = AppUtils.getAppContext()
                val age = bean.age
                val ranges = HeartRateZones.loadAssetRecords()
                val bpm = bean.bpm
                val zones = ArrayList<ZoneItem>()
                // Age bounds are inclusive on both ends, and the first matching record wins when
                // asset ranges overlap.
                val range = ranges.firstOrNull { age <= it.maxAge && it.minAge <= age }
                if (range != null) {
                    val slowLabel = context.getString(R.string.slow)
                    val slowColor = Color.parseColor(AppUtils2.decode("", ""))
                    val slowGradient = intArrayOf(
                        Color.parseColor(AppUtils2.decode("", "")),
                        Color.parseColor(AppUtils2.decode("", ""))
                    )
                    val slowUpper = range.normalMin
                    val slowText = context.getString(R.string.less_than_xx_bpm, slowUpper.toString())
                    // Example with normalMin 60 and normalMax 100: the slow zone is stored as
                    // 40..59, and a bpm of 55 sets this flag because 40 <= 55 < 60.
                    val inSlowZone = 40 <= bpm && bpm < slowUpper
                    zones.add(ZoneItem(slowLabel, slowColor, slowGradient, 40, slowUpper - 1, slowText, inSlowZone))

                    val normalLabel = context.getString(R.string.fasting_level_normal)
                    val normalColor = Color.parseColor(AppUtils2.decode("", ""))
                    val normalGradient = intArrayOf(
                        Color.parseColor(AppUtils2.decode("", "")),
                        Color.parseColor(AppUtils2.decode("", ""))
                    )
                    val normalStart = range.normalMin
                    val normalEnd = range.normalMax
                    val normalUpper = range.normalMax
                    val normalText = context.getString(
                        R.string.between_xx_and_xx_bpm,
                        normalStart.toString(),
                        normalUpper.toString()
                    )
                    // Continuing the example: fastStart is 101, so the normal zone covers 60..100
                    // and its flag is set for a bpm of 72.
                    val fastStart = normalUpper + 1
                    val inNormalZone = bpm < fastStart && slowUpper <= bpm
                    zones.add(ZoneItem(normalLabel, normalColor, normalGradient, normalStart, normalEnd, normalText, inNormalZone))

                    val fastLabel = context.getString(R.string.fast)
                    val fastColor = Color.parseColor(AppUtils2.decode("", ""))
                    val fastGradient = intArrayOf(
                        Color.parseColor(AppUtils2.decode("", "")),
                        Color.parseColor(AppUtils2.decode("", ""))
                    )
                    val fastText = context.getString(R.string.more_than_xx_bpm, normalUpper.toString())
                    // The fast zone spans fastStart..220. The flag uses < 221 so that 220 itself
                    // still counts as fast.
                    val inFastZone = fastStart <= bpm && bpm < 221
                    zones.add(ZoneItem(fastLabel, fastColor, fastGradient, fastStart, 220, fastText, inFastZone))
                }
                return zones
            }
            return HeartRateZones.buildHeartRateZones(AppUtils.getAppContext(), bean.age, bean.gender, bean.bpm)
        }

         // Maps the stored gender value to a string resource through ResUtils and reads it from
         // the application context.
         fun getGenderLabel(bean: HeartRateInfo): String {
            return AppUtils.getAppContext().getString(ResUtils.genderStringRes(bean.gender))
        }

         // Treats a null chart list and an empty one the same way, both as false.
         fun hasChartData(bean: HeartRateInfo): Boolean = 
            bean.chartData?.isNotEmpty() == true

         // Returns null, not an empty list, when the record has no notes. Otherwise it gives one
         // localized text per note, in the same order.
         fun buildNoteTexts(bean: HeartRateInfo): ArrayList<String>? {
            val notes = bean.notes ?: return null
            val texts = ArrayList<String>(notes.size)
            for (note in notes) {
                texts.add(note.localizeFromIds(AppUtils.getAppContext(), MealTimeLabels.mealTimeLabelIds))
            }
            return texts
        }

         // Picks knowledge articles from the zone label of the current bpm and an age cut at 17
         // (teenagers are 17 and under). The label is compared with localized strings, so it only
         // works while buildZones and HeartRateZones label zones with these same resources. A null
         // zone, or an unmatched label, falls through to the final branch, which adds
         // KNOWLEDGE_06.
         fun buildKnowledgeCards(context: Context, bean: HeartRateInfo): ArrayList<KnowledgeArticle> {
            val zoneLabel = findZoneForBpm(bean)?.label
            val isSlowZone = zoneLabel == context.getString(R.string.slow)
            val useTeenageSet = (bean.age <= 17)
            val core = KnowledgeArticle.KNOWLEDGE_08
            val generalSafety = KnowledgeArticle.KNOWLEDGE_05

            val cards: ArrayList<KnowledgeArticle> = arrayListOf()

            if (isSlowZone) {
                if (useTeenageSet) {
                    cards.add(core)
                    cards.add(generalSafety)
                    // The argument 1 selects the teenage zone-specific set and 2 the adult set,
                    // matching useTeenageSet in every branch except the fast-zone adult branch,
                    // which also passes 1.
                    cards.addAll(ArrayLists.getZoneSpecificKnowledge(1))
                } else {
                    cards.add(generalSafety)
                    cards.addAll(ArrayLists.getZoneSpecificKnowledge(2))
                }
            } else {
                val knowledgePro = KnowledgeArticle.KNOWLEDGE_09
                val isNormalZone = zoneLabel == context.getString(R.string.fasting_level_normal)
                if (isNormalZone) {
                    if (useTeenageSet) {
                        // getKnowledge receives the candidate articles for this zone. What it
                        // returns from them is decided in ArrayLists.
                        cards.addAll(ArrayLists.getKnowledge(1, listOf(core, knowledgePro)))
                        cards.add(generalSafety)
                        cards.addAll(ArrayLists.getZoneSpecificKnowledge(1))
                    } else {
                        cards.addAll(ArrayLists.getKnowledge(1, listOf(generalSafety, knowledgePro)))
                        cards.addAll(ArrayLists.getZoneSpecificKnowledge(2))
                    }
                } else {
                    if (zoneLabel == context.getString(R.string.fast)) {
                        if (useTeenageSet) {
                            val knowledgeSia = KnowledgeArticle.KNOWLEDGE_10
                            val knowledgeSp = KnowledgeArticle.KNOWLEDGE_11
                            cards.addAll(ArrayLists.getKnowledge(1, listOf(core, knowledgePro, knowledgeSia, knowledgeSp)))
                            cards.add(generalSafety)
                            cards.addAll(ArrayLists.getZoneSpecificKnowledge(1))
                        } else {
                            val knowledgeSia = KnowledgeArticle.KNOWLEDGE_10
                            val knowledgeSp = KnowledgeArticle.KNOWLEDGE_11
                            cards.addAll(ArrayLists.getKnowledge(1, listOf(knowledgePro, knowledgeSia, knowledgeSp)))
                            cards.add(generalSafety)
                            cards.addAll(ArrayLists.getZoneSpecificKnowledge(1))
                        }
                    } else {
                        cards.add(KnowledgeArticle.KNOWLEDGE_06)
                        cards.addAll(ArrayLists.getZoneSpecificKnowledge(2))
                    }
                }
            }

            return cards
        }

         // Uses inclusive bounds on both bpmStart and bpmEnd. It rebuilds the zones on every call,
         // which reads the asset records again for resting states. For resting records, a bpm
         // below 40 or above 220 finds no zone and yields null.
         fun findZoneForBpm(bean: HeartRateInfo): ZoneItem? =
            buildZones(bean).firstOrNull { it.bpmStart <= bean.bpm && bean.bpm <= it.bpmEnd }

         // A null or empty measureState also counts as resting, so records without a state go
         // through the resting zone table.
         fun isRestingState(bean: HeartRateInfo): Boolean {
            return bean.measureState == "resting" ||
                bean.measureState == "sitting" ||
                bean.measureState == "standing" ||
                bean.measureState == "" ||
                bean.measureState == "meditation" ||
                bean.measureState.isNullOrEmpty()
        }

        // Compares only gender, age and measureState. Two records with different bpm or times
        // still match, and a null candidate never does.
        fun recordsMatch(active: HeartRateInfo, candidate: HeartRateInfo?): Boolean =
            candidate != null &&
                active.gender == candidate.gender &&
                active.age == candidate.age &&
                active.measureState == candidate.measureState

        // Builds a SimpleDateFormat pattern from per-language pieces, adding ", yyyy" only when
        // the timestamp falls in a different year from now. The bit test on endedHour decides
        // whether the time-of-day part is inserted.
        fun formatDateTime(timeMillis: Long, endedHour: Int): String {
            val timeOfDaySuffix: String? = if ((endedHour and 8) != 0) ", " else null
            // a missing spacer is rejected
            timeOfDaySuffix!!
            // Year equality is decided by AppUtils2.yearOf for both timestamps, so the year
            // appears only for dates outside the current year.
            val yearSuffix = if (AppUtils2.yearOf(timeMillis) == AppUtils2.yearOf(System.currentTimeMillis())) "" else ", yyyy"
            val formatter = when {
                isLanguage("") || isLanguage("") ->
                    SimpleDateFormat("" + yearSuffix + timeOfDaySuffix + "", AppLocales.appLocale)
                isLanguage("") ->
                    SimpleDateFormat("" + yearSuffix + timeOfDaySuffix + "", AppLocales.appLocale)
                else ->
                    SimpleDateFormat("MMM d" + yearSuffix + timeOfDaySuffix + "", AppLocales.appLocale)
            }
            return formatter.format(Date(timeMillis))
        }

        // Copies bpm, recordTime, age, gender, measureState and notes only. Other fields, such as
        // chartData, keep the defaults of a new HeartRateInfo. The notes list is a new list, so
        // adding to or removing from the copy's notes leaves the original list unchanged, although
        // the elements themselves are shared.
        fun copyHeartRateInfo(bean: HeartRateInfo): HeartRateInfo {
            return HeartRateInfo().apply {
                bpm = bean.bpm
                recordTime = bean.recordTime
                age = bean.age
                gender = bean.gender
                measureState = bean.measureState
                notes = bean.notes?.toMutableList()
            }
        }

        // Event type 3 is XmlPullParser.END_TAG. The name must match exactly, so a
        // namespace-prefixed name only matches if itemName includes the prefix.
        @Throws(XmlPullParserException::class)
        fun isEndTagNamed(parser: XmlPullParser, itemName: String): Boolean {
            return parser.eventType == 3 && parser.name == itemName
        }

        // Scans the attributes in index order and returns the value of the first one whose name
        // equals attrName, or null when none match or there are no attributes.
        fun findAttributeValue(parser: XmlPullParser, attrName: String): String? =
            (0 until parser.attributeCount)
                .firstNotNullOfOrNull { index ->
                    takeIf { parser.getAttributeName(index) == attrName }?.let {
                        parser.getAttributeValue(index)
                    }
                }

        // Event type 2 is XmlPullParser.START_TAG. Checking the type first avoids matching text or
        // end events that carry the same name.
        @Throws(XmlPullParserException::class)
        fun isStartTagNamed(parser: XmlPullParser, name: String): Boolean {
            return parser.eventType == 2 && parser.name == name
        }

        // Runs the handler for an element that could not be delivered. If the handler throws, the
        // wrapped exception goes to the coroutine exception handling for context instead of
        // propagating to the caller.
        fun deliverElement(handler: (Any?) -> Unit, element: Any?, context: CoroutineContext) {
            val undelivered = callUndeliveredHandler(handler, element, null)
            if (undelivered != null) {
                ExceptionHandling.handleCoroutineException(context, undelivered)
            }
        }

        // When the handler succeeds, the incoming exception (possibly null) is returned unchanged.
        // When it throws and an earlier exception exists whose cause is not this same throwable,
        // the new one is added as suppressed. Otherwise a new UndeliveredElementException wraps
        // it. This lets a caller thread one exception through many handler calls.
        fun callUndeliveredHandler(onUndeliveredElement: (Any?) -> Unit, element: Any?, undelivered: UndeliveredElementException?): UndeliveredElementException? {
            return try {
                onUndeliveredElement(element)
                undelivered
            } catch (ex: Throwable) {
                if (undelivered != null && undelivered.cause !== ex) {
                    undelivered.addSuppressed(ex)
                    undelivered
                } else {
                    UndeliveredElementException("Exception in undelivered element handler for $element", ex)
                }
            }
        }

        // Converts a FailedState marker into a failed Result carrying its cause. Any other value,
        // including null, is returned as is, so callers must handle both shapes.
        fun unwrapResult(value: Any?): Any? {
            return if (value is FailedState) {
                Result.failure<Any?>(value.cause)
            } else {
                value
            }
        }

        // Returns null for an empty list or a zero screen dimension; only the latter is logged.
        // Each image is scaled down to fit the screen while keeping its ratio, and the largest
        // fitted area wins. Example: on a 1080x1920 screen, a 1200x1600 image fits as 1080x1440,
        // with area 1,555,200.
        fun selectBestImage(width: Int, height: Int, images: ArrayList<ImageAsset>): ImageAsset? {
            val size = images.size
            var best: ImageAsset? = null
            if (size == 0) {
                return null
            }
            if (height != 0 && width != 0) {
                val screenWidth = width.toFloat()
                val screenHeight = height.toFloat()
                val screenRatio = screenWidth / screenHeight
                var bestArea = 0.0f
                for (image in images) {
                    val imageWidth = image.width
                    // Images with a non-positive width or height are skipped instead of ending the
                    // scan.
                    if (imageWidth <= 0) {
                        continue
                    }
                    val imageHeight = image.height
                    if (imageHeight <= 0) {
                        continue
                    }
                    var fitWidth = imageWidth.toFloat()
                    var fitHeight = imageHeight.toFloat()
                    val imageRatio = fitWidth / fitHeight
                    // scale the image down to fit the screen, keeping its ratio
                    if (screenRatio < imageRatio) {
                        if (fitWidth > screenWidth) {
                            fitWidth = screenWidth
                        }
                        fitHeight = fitWidth / imageRatio
                    } else {
                        if (fitHeight > screenHeight) {
                            fitHeight = screenHeight
                        }
                        fitWidth = fitHeight * imageRatio
                    }
                    val area = fitWidth * fitHeight
                    // The loop stops at the first usable image whose fitted area is not larger
                    // than the best so far, so later images are never compared. The list order
                    // therefore affects the result.
                    if (!(area > bestArea)) {
                        break
                    }
                    best = image
                    bestArea = area
                }
                return best
            }
            AdLog.log(null, "InterstitialAdResultProcessor: Display size is zero")
            return null
        }

        // Gathers every image the ad will draw and loads them in one batch with the config timeout
        // and the banner id. It returns false when the content cannot be shown: a required video
        // failed to cache, an image ad has no usable portrait or landscape bitmap, or the content
        // type is not handled. The three branches differ in what counts as a failure.
        fun prepareAdImages(context: Context, config: AdLoadConfig, content: AdContent): Boolean {
            if (content is PromoAdContent) {
                val images = ArrayList<ImageAsset>()
                val promoBlock = content.promoBlock
                if (promoBlock != null) {
                    val blockImage = promoBlock.image
                    if (blockImage != null) {
                        images.add(blockImage)
                    }
                    val video = promoBlock.videoData as VideoAsset?
                    if (video != null && video.cacheable) {
                        // Downloads a cacheable video and keeps its local path. Failure only
                        // rejects the whole ad when videoRequired is set; otherwise the video
                        // stays uncached.
                        val cachedUrl = MediaDownloader().download(context, video.url, null, null).data as String?
                        if (cachedUrl != null) {
                            video.cachedUrl = cachedUrl
                        } else if (content.videoRequired) {
                            return false
                        }
                    }
                }
                val previewImage = content.previewImage
                if (previewImage != null) {
                    images.add(previewImage)
                }
                val mainImage = content.mainImage
                if (mainImage != null) {
                    images.add(mainImage)
                }
                val closeImage = content.closeImage
                if (closeImage != null) {
                    images.add(closeImage)
                }
                val ctaImage = content.ctaImage
                if (ctaImage != null) {
                    images.add(ctaImage)
                }
                val adChoices = content.adChoices
                if (adChoices != null) {
                    images.add(adChoices.a)
                }
                val backgroundImage = content.settings.backgroundImage
                if (backgroundImage != null) {
                    images.add(backgroundImage)
                }
                val cards = content.cards
                if (!cards.isEmpty()) {
                    val iterator = cards.iterator()
                    while (iterator.hasNext()) {
                        val cardImage = (iterator.next() as CardItem).image
                        if (cardImage != null) {
                            images.add(cardImage)
                        }
                    }
                }
                val fallback = content.fallbackContent
                // Fallback content is prepared recursively. If it fails it is dropped, but the
                // main promo content is still prepared and reported as ready.
                if (fallback != null && !prepareAdImages(context, config, fallback)) {
                    content.fallbackContent = null
                }
                // The loader is not started when nothing was collected. The promo branch still
                // returns true in that case.
                if (images.size > 0) {
                    val loader = ImageBatchLoader(images)
                    val timeout = config.timeout
                    val bannerId = content.bannerId
                    loader.timeout = timeout
                    loader.bannerId = bannerId
                    loader.load(context)
                }
            } else if (content is ImageAdContent) {
                val images = ArrayList<ImageAsset>()
                val point = DisplayHelper.getScreenSize(context)
                val portraitCandidates = ArrayList(content.portraitImages)
                // Portrait selection passes the short screen side as width and the long side as
                // height, and landscape does the reverse, so each choice fits the matching
                // orientation whichever way the device is held.
                val portrait = selectBestImage(Math.min(point.x, point.y), Math.max(point.x, point.y), portraitCandidates)
                if (portrait != null) {
                    images.add(portrait)
                    content.portraitImage = portrait
                }
                val landscapeCandidates = ArrayList(content.landscapeImages)
                val landscape = selectBestImage(Math.max(point.x, point.y), Math.min(point.x, point.y), landscapeCandidates)
                if (landscape != null) {
                    images.add(landscape)
                    content.landscapeImage = landscape
                }
                // The close image is only loaded when at least one orientation image was chosen.
                if (portrait != null || landscape != null) {
                    val closeImage = content.closeImage
                    if (closeImage != null) {
                        images.add(closeImage)
                    }
                }
                val adChoices = content.adChoices
                if (adChoices != null) {
                    images.add(adChoices.a)
                }
                if (images.size <= 0) {
                    return false
                }
                val loader = ImageBatchLoader(images)
                val timeout = config.timeout
                val bannerId = content.bannerId
                loader.timeout = timeout
                loader.bannerId = bannerId
                loader.load(context)
                // Checked after load() returns: if neither chosen image received a Bitmap in its
                // data, the ad is rejected even though the batch ran.
                if ((portrait == null || (portrait.data as Bitmap?) == null) &&
                    (landscape == null || (landscape.data as Bitmap?) == null)) {
                    return false
                }
            } else {
                if (content !is SimpleAdContent) {
                    return false
                }
                val images = ArrayList<ImageAsset>()
                val adChoices = content.adChoices
                if (adChoices != null) {
                    images.add(adChoices.a)
                }
                val closeImage = content.closeImage
                if (closeImage != null) {
                    images.add(closeImage)
                }
                // For simple content the batch runs even when it is empty, and this branch always
                // ends in true.
                val loader = ImageBatchLoader(images)
                val timeout = config.timeout
                val bannerId = content.bannerId
                loader.timeout = timeout
                loader.bannerId = bannerId
                loader.load(context)
            }
            return true
        }

        // Appends to the caller's list in place. Each JSON string is tested against the prefixes
        // in order, and the first prefix that matches fixes the OrderType. A string whose
        // extracted value is empty is skipped, as is one matching no prefix. Malformed JSON stops
        // parsing at the failing point but keeps entries already added.
        fun parseOrderList(context: Context, orders: ArrayList<OrderEntry>, json: String) {
            try {
                val array = JSONArray(json)
                val length = array.length()
                for (index in 0 until length) {
                    val order = array.getString(index)
                    if (TextOps.hasPrefix(order, "")) {
                        val value = TextOps.extractValue(order, "", "")
                        if (!TextUtils.isEmpty(value)) {
                            // Each entry keeps the raw order string next to the k_2 object built
                            // from the extracted value.
                            val config = k_2(value)
                            orders.add(OrderEntry(OrderType.SECOND, order, config))
                        }
                    } else if (TextOps.hasPrefix(order, "")) {
                        val value = TextOps.extractValue(order, "", "")
                        if (!TextUtils.isEmpty(value)) {
                            val config = k_2(value)
                            orders.add(OrderEntry(OrderType.THIRD, order, config))
                        }
                    } else if (TextOps.hasPrefix(order, "")) {
                        val value = TextOps.extractValue(order, "", "")
                        if (!TextUtils.isEmpty(value)) {
                            val config = k_2(value)
                            orders.add(OrderEntry(OrderType.FIRST, order, config))
                        }
                    } else if (TextOps.hasPrefix(order, "")) {
                        val value = TextOps.extractValue(order, "", "")
                        if (!TextUtils.isEmpty(value)) {
                            val config = k_2(value)
                            orders.add(OrderEntry(OrderType.FOURTH, order, config))
                        }
                    } else if (TextOps.hasPrefix(order, "")) {
                        val value = TextOps.extractValue(order, "", "")
                        if (!TextUtils.isEmpty(value)) {
                            val config = k_2(value)
                            orders.add(OrderEntry(OrderType.FIFTH, order, config))
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Accumulates ad revenue in a cached float. Once the running total reaches 0.01 it sends
        // one Total_Ads_Revenue_001 event carrying the whole total and resets the cache to zero.
        // Example: a stored 0.004 plus 0.003 gives 0.007, which is only saved; a later 0.005 gives
        // 0.012, which is sent, and the cache returns to 0.
        fun reportAdRevenue(context: Context, bundle: Bundle) {
             // A missing "value" key reads as 0.0 from Bundle.getDouble, so the call then only
             // re-saves the current total.
             val revenue = (bundle.getDouble("value")).toFloat()
            // The SharedPreferences handle is opened once and cached in ArrayLists, so later calls
            // reuse it.
            ArrayLists.taichiPrefs = 
                ArrayLists.taichiPrefs ?: context.getSharedPreferences("", Context.MODE_PRIVATE)
            val lastRevenue = ArrayLists.taichiPrefs!!.getFloat("taichiTroasCache", 0f)
            val total = lastRevenue + revenue
            val message = "TaiChiHelper admobStatistic last=${lastRevenue
            } curr=${revenue
            } all=${total}"
            if (AppUpdateChecker.isDebug) {
                com.google.android.gms.internal.ads.k_2.c(message)
            }
            val totalValue = total.toDouble()
             if(totalValue >= 0.01) {
                val bundle1 = Bundle().apply {
                    putDouble("value", totalValue)
                    putString("currency", "")
                }
                FirebaseAnalytics.getInstance(context).a.zzy(
                    "Total_Ads_Revenue_001",
                    bundle1
                )
                val eventMessage = "sendEvent--Total_Ads_Revenue_001 | ${bundle1}"
                if (AppUpdateChecker.isDebug) {
                    com.google.android.gms.internal.ads.k_2.c(eventMessage)
                }
                // Resetting after the send keeps each amount from being reported twice. The saved
                // value uses float precision, so very small increments can round.
                ArrayLists.saveTaichiTroasCache(context,0f)
            } else {
                ArrayLists.saveTaichiTroasCache(context,total)
            }
        }

        // Has two paths. When parcel.s is 4 and parcel.c is null, it fires the click callbacks
        // held in the parcel and launches through IntentLauncher, using the activity from parcel.d
        // only when the launch info asks for it and one exists. Otherwise it starts AdActivity
        // with the parcel nested in a one-entry Bundle.
        fun launchAdOverlay(context: Context, parcel: AdOverlayInfoParcel, shouldCallOnOverlayOpened: Boolean) {
            if (parcel.s == 4 && parcel.c == null) {
                val clickHandler = parcel.b
                clickHandler?.onAdClicked()
                val adListener = parcel.C
                adListener?.zzbK()
                val activity = parcel.d.zzi()
                val launchInfo = parcel.a
                val launchContext: Context =
                    if (launchInfo != null && launchInfo.useActivityContext && activity != null) activity else context
                val intentLauncher = AdsRuntime.current.intentLauncher
                val launchCallback = if (launchInfo != null) launchInfo.launchCallback else null
                IntentLauncher.launch(launchContext, launchInfo, parcel.q, launchCallback)
                return
            }
            val intent = Intent()
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", parcel.u.zzd)
            intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened)
            val extras = Bundle(1)
            extras.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", parcel)
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", extras)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val activityStarter = AdsRuntime.current.activityStarter
            ActivityStarter.startActivity(context, intent)
        }

        // Every value is followed by a comma, including the last. For example, [1.0, 2.5] becomes
        // "1.0,2.5," and an empty list becomes an empty string.
        fun joinFloatsToString(floats: List<Float>): String {
            val builder = StringBuilder()
            for (value in floats) {
                builder.append(value)
                builder.append(",")
            }
            return builder.toString()
        }

        // Both Google Fit helpers go through this method, so they always read and write the same
        // private preferences file.
        fun getFitPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("", Context.MODE_PRIVATE)
        }

        // Holds the application context whose instant-app result is stored in instantAppCache. The
        // two are read and written together only inside isInstantApp2.
        @JvmField
        var appContext: Context? = null

        @JvmField
        var instantAppCache: Boolean? = null

        @JvmField
        val instance: CommonUtils = CommonUtils()

        // Caches the answer per application context. A call with a context whose application
        // context differs from the stored one recomputes the value. The method is synchronized, so
        // the pair of shared fields is never seen half-updated by another caller of this method.
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            var contextToUse = context.applicationContext

            if (appContext != null && instantAppCache != null && appContext === contextToUse) {
                return instantAppCache ?: false
            }
            instantAppCache = null

            // On Android O and later the PackageManager answers directly. Older versions detect
            // the instant-apps runtime class through the caller's class loader: a missing class
            // means the app is not instant.
            if (PlatformVersion.isAtLeastO()) {
                instantAppCache = contextToUse!!.packageManager.isInstantApp
            } else {
                try {
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    instantAppCache = true
                } catch (e: ClassNotFoundException) {
                    instantAppCache = false
                }
            }
            appContext = contextToUse
            return instantAppCache ?: false
        }

        // Flag 128 is PackageManager.GET_META_DATA, which fills metaData. Any Throwable, including
        // a missing bundle or a value that is not an Integer, is logged and turns into null.
        fun readDebugMode(context: Context): Any? {
            return try {
                Integer::class.java.cast(
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        128
                    ).metaData["com.my.target.debugMode"]
                )
            } catch (e: Throwable) {
                com.google.android.gms.internal.ads.g_2.c(
                    e,
                    StringBuilder("SystemUtils: exception when access to application info with key - com.my.target.debugMode, "),
                    null
                )
                null
            }
        }

        // Identity is checked first, so two nulls are equal. Otherwise a's equals decides, which
        // means the result can differ with the arguments swapped when equals is not symmetric.
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            return a === b || (a != null && a.equals(b))
        }

        // Only IOException is swallowed; other exceptions from close still propagate. Null is
        // accepted and ignored.
        fun closeQuietly(closeable: DataStream?) {
            if (closeable == null) {
                return
            }
            try {
                closeable.close()
            } catch (unused: IOException) {}
        }

        // Shared zero-length arrays. Having no elements, they cannot be changed, so handing the
        // same instance to every caller is harmless.
        @JvmField
        val EMPTY_INTS = intArrayOf()
        @JvmField
        val EMPTY_INTS_B = intArrayOf()
        @JvmField
        val EMPTY_INTS_F = intArrayOf()
        @JvmField
        val EMPTY_INTS_I = intArrayOf()
        @JvmField
        val EMPTY_INTS_J = intArrayOf()
        @JvmField
        val EMPTY_INTS_O = intArrayOf()
        @JvmField
        val EMPTY_INTS_T = intArrayOf()
        @JvmField
        val EMPTY_INTS_U = intArrayOf()

        @JvmField
        val EMPTY_LONGS = LongArray(0)

        @JvmField
        val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)

        // Searches the first size slots of an ascending array. It returns the index of a match, or
        // the bitwise inverse of the insertion point. Example: for [1, 3, 5] and value 4, low ends
        // at 2, and the result is -3. The unsigned shift keeps the midpoint correct even when low
        // + high overflows Int.
        fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                var mid = (low + high).ushr(1)
                var midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else if (midValue <= value) {
                    return mid
                } else {
                    high = mid - 1
                }
            }
            return low.inv()
        }

        // Long version of binarySearchInts, with the same return rules, but the array comes first
        // in the parameter list. Check the argument order when switching between the two.
        fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                var mid = (low + high).ushr(1)
                var midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else if (midValue <= value) {
                    return mid
                } else {
                    high = mid - 1
                }
            }
            return low.inv()
        }

        // Each attribute array here is meant for obtainStyledAttributes. The position of an id is
        // the index read back from the TypedArray, so reordering entries changes which attribute
        // every read returns.
        @JvmField
        val layoutGravityAttrs = intArrayOf(
            android.R.attr.layout_gravity
        )

        @JvmField
        val minWidthAttrs = intArrayOf(
            android.R.attr.minWidth
        )

        // Index 3 here is R.attr.height. Code reading this array by index must follow the order
        // listed.
        @JvmField
        val toolbarAttrs = intArrayOf(
            R.attr.background,
            R.attr.backgroundSplit,
            R.attr.closeItemLayout,
            R.attr.height,
            R.attr.subtitleTextStyle,
            R.attr.titleTextStyle
        )

        @JvmField
        val alertDialogAttrs = intArrayOf(
            android.R.attr.layout,
            R.attr.buttonIconDimen,
            R.attr.buttonPanelSideLayout,
            R.attr.listItemLayout,
            R.attr.listLayout,
            R.attr.multiChoiceItemLayout,
            R.attr.showTitle,
            R.attr.singleChoiceItemLayout
        )

        @JvmField
        val imageViewAttrs = intArrayOf(
            android.R.attr.src,
            R.attr.srcCompat,
            R.attr.tint,
            R.attr.tintMode
        )

        @JvmField
        val seekBarAttrs = intArrayOf(
            android.R.attr.thumb,
            R.attr.tickMark,
            R.attr.tickMarkTint,
            R.attr.tickMarkTintMode
        )

        @JvmField
        val textAppearanceAttrs = intArrayOf(
            android.R.attr.textAppearance,
            android.R.attr.drawableTop,
            android.R.attr.drawableBottom,
            android.R.attr.drawableLeft,
            android.R.attr.drawableRight,
            android.R.attr.drawableStart,
            android.R.attr.drawableEnd
        )

        @JvmField
        val allowStackingAttrs = intArrayOf(
            R.attr.allowStacking
        )

        @JvmField
        val checkBoxAttrs = intArrayOf(
            android.R.attr.checkMark,
            R.attr.checkMarkCompat,
            R.attr.checkMarkTint,
            R.attr.checkMarkTintMode
        )

        @JvmField
        val compoundButtonAttrs = intArrayOf(
            android.R.attr.button,
            R.attr.buttonCompat,
            R.attr.buttonTint,
            R.attr.buttonTintMode
        )

        @JvmField
        val linearLayoutAttrs = intArrayOf(
            android.R.attr.gravity,
            android.R.attr.orientation,
            android.R.attr.baselineAligned,
            android.R.attr.baselineAlignedChildIndex,
            android.R.attr.weightSum,
            R.attr.divider,
            R.attr.dividerPadding,
            R.attr.measureWithLargestChild,
            R.attr.showDividers
        )

        @JvmField
        val dropDownAttrs = intArrayOf(
            android.R.attr.dropDownHorizontalOffset,
            android.R.attr.dropDownVerticalOffset
        )

        @JvmField
        val menuItemAttrs = intArrayOf(
            android.R.attr.enabled,
            android.R.attr.id,
            android.R.attr.visible,
            android.R.attr.menuCategory,
            android.R.attr.orderInCategory,
            android.R.attr.checkableBehavior
        )

        @JvmField
        val menuViewAttrs = intArrayOf(
            android.R.attr.windowAnimationStyle,
            android.R.attr.itemTextAppearance,
            android.R.attr.horizontalDivider,
            android.R.attr.verticalDivider,
            android.R.attr.headerBackground,
            android.R.attr.itemBackground,
            android.R.attr.itemIconDisabledAlpha,
            R.attr.preserveIconSpacing,
            R.attr.subMenuArrow
        )

        @JvmField
        val popupWindowAttrs = intArrayOf(
            android.R.attr.popupBackground,
            android.R.attr.popupAnimationStyle,
            R.attr.overlapAnchor
        )

        @JvmField
        val buttonBarAttrs = intArrayOf(
            R.attr.paddingBottomNoButtons,
            R.attr.paddingTopNoTitle
        )

        @JvmField
        val spinnerAttrs = intArrayOf(
            android.R.attr.entries,
            android.R.attr.popupBackground,
            android.R.attr.prompt,
            android.R.attr.dropDownWidth,
            R.attr.popupTheme
        )

        // Fourteen entries. Inserting one in the middle shifts the TypedArray index of every
        // attribute after it.
        @JvmField
        val switchAttrs = intArrayOf(
            android.R.attr.textOn,
            android.R.attr.textOff,
            android.R.attr.thumb,
            R.attr.showText,
            R.attr.splitTrack,
            R.attr.switchMinWidth,
            R.attr.switchPadding,
            R.attr.switchTextAppearance,
            R.attr.thumbTextPadding,
            R.attr.thumbTint,
            R.attr.thumbTintMode,
            R.attr.track,
            R.attr.trackTint,
            R.attr.trackTintMode
        )

        @JvmField
        val viewAttrs = intArrayOf(
            android.R.attr.theme,
            android.R.attr.focusable,
            R.attr.paddingEnd,
            R.attr.paddingStart,
            R.attr.theme
        )

        @JvmField
        val backgroundTintAttrs = intArrayOf(
            android.R.attr.background,
            R.attr.backgroundTint,
            R.attr.backgroundTintMode
        )

        @JvmField
        val viewStubAttrs = intArrayOf(
            android.R.attr.id,
            android.R.attr.layout,
            android.R.attr.inflatedId
        )

        // A second shared instance besides instance. Since the class holds no instance state,
        // either one behaves the same.
        @JvmField
        val defaultInstance = CommonUtils()

        @JvmField
        val fallbackInstance = CommonUtils()
    }

    /**
     * Thread.interrupted() clears the flag while testing it, so the flag is set again before
     * throwing. Callers further up can then still see the interruption.
     */
    @Throws(InterruptedIOException::class)
    fun checkInterrupted() {
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt()
            throw InterruptedIOException("interrupted")
        }
    }

    /**
     * Builds the component by delegating to the analytics connector registrar's lambda with the
     * given container.
     */
    override fun getComponents(container: DependencyContainer): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * Always returns null, whatever the arguments.
     */
    override fun resolveLabel(s: String?, tag: String?): String? = null

    /**
     * Colors a chart entry by the BMI level of its attached BMIDataBean. Entries carrying other
     * data, or none, are drawn in black.
     */
    override fun getBmiColor(bean: ChartEntry): Int {
        val data = bean.data
        var color = Color.BLACK
        if (data is BMIDataBean) {
            color = ArrayLists.getBmiLevel(data).color
        }
        return color
        }

    /**
     * Each call returns a new Loader, so callers never share one.
     */
    override fun createLoader(): Any {
        return Loader()
    }
}
