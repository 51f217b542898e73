/*
 * Holds a fixed set of user settings, each as a TimedValue that pairs the stored value with a
 * stored time. Every property is loaded from one of four stores (AppSettings, GlobalSettings,
 * SettingsStore or BmiSpStoreHolder) when the class is constructed, using a key from
 * AppUtils2.decode and a default used when nothing is stored. Each setter fetches the same store's
 * instance again, launches a save there and then updates the in-memory field. Because all reads
 * happen in the constructor, an instance holds a snapshot and does not see later writes made
 * through another instance. The two health properties at the end go through AppUtils2's comp
 * preference helpers instead, converted with the two Pair helpers.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.data

import androidx.annotation.Keep
import app.settings.SettingsStore
import bmidata.BmiPreferences as BmiSpStoreHolder
import kotlinx.coroutines.launch
import org.json.JSONArray
import prefs.TimedValue
import app.data.AppSettings
import app.data.GlobalSettings
import kotpref.KotStoreModel as SpStore
import app.util.AppUtils2

@Keep
class CommonSpData {

    /**
     * Turns a (value, time) Pair into a TimedValue in the same order; the out projection lets a
     * Pair of a subtype, such as Pair<Float, Long>, become a TimedValue<Float>.
     */
    fun <T> pairToSpInfo(pair: Pair<out T, Long>): TimedValue<T> {
        return TimedValue(pair.first, pair.second)
    }

    /**
     * Does the reverse of pairToSpInfo, producing value to time, so a TimedValue can be written
     * back through APIs that take a Pair.
     */
    fun <T> spInfoToPair(spInfo: TimedValue<T>): Pair<T, Long> {
        return spInfo.value to spInfo.time
    }

    // Each value is read together with the time stored under the key plus a suffix;
    // setters persist asynchronously on the store's scope.
    var lastMeasureState: TimedValue<String> = AppSettings.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Unlike the other properties, the default is not a literal but is also obtained through
        // AppUtils2.decode.
        TimedValue(
            store.read(AppUtils2.decode("", ""), key),
            SpStore.readTime(store, key + AppUtils2.decode("", ""))
        )
    }
        set(value) {
            // The setter looks up the store instance again rather than reusing the one captured
            // when the property was initialised.
            val store = AppSettings.instance
            val key = AppUtils2.decode("", "")
            // launch returns at once and the write runs later on the store's scope, so the setter
            // returns before the value has been saved.
            store.scope.launch { store.save(key, value) }
            // The field is assigned after the save is launched, so getters on this instance return
            // the new value at once, whenever the save finishes.
            field = value
        }

    var isOpenAlarm: TimedValue<Boolean> = AppSettings.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Defaults to true when the key has never been stored.
        TimedValue(store.read(true, key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = AppSettings.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    var userAge: TimedValue<Int> = AppSettings.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Defaults to 25 when nothing is stored.
        TimedValue(store.read(25, key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = AppSettings.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    var userGender: TimedValue<Int> = AppSettings.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Defaults to 0 when nothing is stored.
        TimedValue(store.read(0, key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = AppSettings.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    //笔记选择项
    var noteOptions: TimedValue<String> = AppSettings.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // An empty string is the default here, so callers must handle an empty value before
        // treating it as a list of options.
        TimedValue(store.read("", key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = AppSettings.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    var hasRate: TimedValue<Boolean> = AppSettings.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Defaults to false until a value is saved.
        TimedValue(store.read(false, key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = AppSettings.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    var addRecordCount: TimedValue<Int> = AppSettings.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // There is no increment helper, so a caller builds a new TimedValue from the current
        // value, for example a stored 3 becomes TimedValue(3 + 1, time) = 4. That
        // read-modify-write is not atomic across instances.
        TimedValue(store.read(0, key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = AppSettings.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    //血糖单位
    var bsUnit: TimedValue<Int> = GlobalSettings.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Read from GlobalSettings, not AppSettings, so this key has to be looked up in that
        // store.
        TimedValue(store.read(0, key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = GlobalSettings.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    var condition: TimedValue<Int> = SettingsStore.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Read from and written to SettingsStore, with 0 as the default.
        TimedValue(store.read(0, key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = SettingsStore.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    var bsNoteOptions: TimedValue<String> = SettingsStore.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Same store as condition, with an empty string as the default.
        TimedValue(store.read("", key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = SettingsStore.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    var bsKeyOpenState: TimedValue<String> = SettingsStore.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // The default is the JSON text of seven booleans,
        // [false,false,true,true,false,false,false], so only indices 2 and 3 start as true. A
        // stored value replaces the whole array.
        val defaultState =
            JSONArray().put(false).put(false).put(true).put(true).put(false).put(false).put(false)
                .toString()
        // The default string is built once, when the class is constructed, and is used only if the
        // key is absent.
        TimedValue(store.read(defaultState, key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = SettingsStore.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    //默认
    var default: TimedValue<String> = SettingsStore.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // SettingsStore.thresholdsDefault() is called at construction even if a stored value
        // exists, since its result is passed to read as the fallback.
        TimedValue(
            store.read(SettingsStore.thresholdsDefault(), key),
            SpStore.readTime(store, key + AppUtils2.decode("", ""))
        )
    }
        set(value) {
            val store = SettingsStore.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    //餐后1小时
    var afterMeal1H: TimedValue<String> = SettingsStore.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Each meal-context threshold below takes its fallback from a different SettingsStore
        // factory; this one uses thresholdsHigh().
        TimedValue(
            store.read(SettingsStore.thresholdsHigh(), key),
            SpStore.readTime(store, key + AppUtils2.decode("", ""))
        )
    }
        set(value) {
            val store = SettingsStore.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    //餐后2小时
    var afterMeal2H: TimedValue<String> = SettingsStore.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Falls back to thresholdsNarrow(), not to the factory used by afterMeal1H.
        TimedValue(
            store.read(SettingsStore.thresholdsNarrow(), key),
            SpStore.readTime(store, key + AppUtils2.decode("", ""))
        )
    }
        set(value) {
            val store = SettingsStore.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    //空腹
    var fasting: TimedValue<String> = SettingsStore.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Falls back to thresholdsFifth().
        TimedValue(
            store.read(SettingsStore.thresholdsFifth(), key),
            SpStore.readTime(store, key + AppUtils2.decode("", ""))
        )
    }
        set(value) {
            val store = SettingsStore.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    //餐前
    var beforeAMeal: TimedValue<String> = SettingsStore.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Falls back to thresholdsSecond().
        TimedValue(
            store.read(SettingsStore.thresholdsSecond(), key),
            SpStore.readTime(store, key + AppUtils2.decode("", ""))
        )
    }
        set(value) {
            val store = SettingsStore.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    //睡前
    var asleepTime: TimedValue<String> = SettingsStore.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Falls back to thresholdsMid().
        TimedValue(
            store.read(SettingsStore.thresholdsMid(), key),
            SpStore.readTime(store, key + AppUtils2.decode("", ""))
        )
    }
        set(value) {
            val store = SettingsStore.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    //运动前
    var beforeExercise: TimedValue<String> = SettingsStore.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Falls back to thresholdsThird(); the paired afterExercise uses thresholdsFourth().
        TimedValue(
            store.read(SettingsStore.thresholdsThird(), key),
            SpStore.readTime(store, key + AppUtils2.decode("", ""))
        )
    }
        set(value) {
            val store = SettingsStore.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    //运动后
    var afterExercise: TimedValue<String> = SettingsStore.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // The last SettingsStore threshold property; its fallback comes from thresholdsFourth().
        TimedValue(
            store.read(SettingsStore.thresholdsFourth(), key),
            SpStore.readTime(store, key + AppUtils2.decode("", ""))
        )
    }
        set(value) {
            val store = SettingsStore.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    var bmiNotes: TimedValue<String> = BmiSpStoreHolder.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Stored in the BMI preference store, imported under the alias BmiSpStoreHolder, with an
        // empty string as the default.
        TimedValue(store.read("", key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = BmiSpStoreHolder.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    //体重单位
    var weightUnitValue: TimedValue<Int> = GlobalSettings.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Defaults to 1, whereas heightUnitValue defaults to 0, so the two unit settings start
        // from different indices.
        TimedValue(store.read(1, key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = GlobalSettings.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    //身高单位
    var heightUnitValue: TimedValue<Int> = GlobalSettings.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Defaults to 0 and is kept in GlobalSettings alongside weightUnitValue.
        TimedValue(store.read(0, key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = GlobalSettings.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    var showGuideResultSwitch: TimedValue<Boolean> = AppSettings.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Defaults to true, so the switch starts on until a false value is saved.
        TimedValue(store.read(true, key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = AppSettings.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    //心率录入表开启
    var isHearRateRecordOpen: TimedValue<Boolean> = GlobalSettings.instance.let { store ->
        val key = AppUtils2.decode("", "")
        // Defaults to false and lives in GlobalSettings, not AppSettings.
        TimedValue(store.read(false, key), SpStore.readTime(store, key + AppUtils2.decode("", "")))
    }
        set(value) {
            val store = GlobalSettings.instance
            val key = AppUtils2.decode("", "")
            store.scope.launch { store.save(key, value) }
            field = value
        }

    /**
     * Loaded through AppUtils2.compPreference with 0f as the default. The Pair it returns is
     * wrapped by pairToSpInfo, so a missing value reads as 0f.
     */
    var healthSpWeight: TimedValue<Float> =
        pairToSpInfo(AppUtils2.compPreference(0f, AppUtils2.decode("", "")))
        set(value) {
            // The TimedValue is split back into a Pair and passed straight to saveCompPreference
            // on the caller's thread, with no coroutine launched.
            AppUtils2.saveCompPreference(AppUtils2.decode("", ""), spInfoToPair(value))
            field = value
        }

    /**
     * Follows the same path as healthSpWeight, with its own key and a 0f default.
     */
    var healthSpHeight: TimedValue<Float> =
        pairToSpInfo(AppUtils2.compPreference(0f, AppUtils2.decode("", "")))
        set(value) {
            // Saves synchronously through AppUtils2 like healthSpWeight, then updates the
            // in-memory field.
            AppUtils2.saveCompPreference(AppUtils2.decode("", ""), spInfoToPair(value))
            field = value
        }

}
