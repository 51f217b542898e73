package app.data

/**
 * Stored under "global_data", separately from the AppSettings "app_data" values. Defaults differ
 * per unit: weight starts at 1, height at 0.
 */
object GlobalSettings : h1.g_2(0) {
    override fun c(): String {
        return "global_data"
    }

    var firstOpenAppTime by h1.g_2.f(this, "firstOpenAppTime", true, 2)

    var bsUnit by k1.e("bs_nit", 0, true)

    var rateCount by h1.g_2.e(this, "rate_count")

    var pacifyCount by h1.g_2.e(this, "rate_pacify")

    var rateOrPacifyTime by h1.g_2.f(this, "rate_or_pacify_time", false, 6)

    var lastReminderTime by h1.g_2.f(this, "last_reminder_time", false, 4)

    var isHearRateRecordOpen by h1.g_2.a(this, "is_hear_rate_record_open", false)

    var firstGoEditRange by h1.g_2.a(this, "first_go_er", true)

    var weightUnitValue by k1.e("weight_unit", 1, true)

    var heightUnitValue by k1.e("height_unit", 0, true)

    var initoneUnitValue by k1.d_2("initoneUnitValue", true, true)
}
