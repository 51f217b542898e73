package app.data

// One home card's summary: card type (0 heart rate, 1 blood pressure, 2 blood sugar, 3 weight) and today's record count
data class HomeItemData(val id: Int, val count: Int, val value: Int = 0, val boolean: Boolean = false) {
    val type get() = id
    val todayCount get() = count
}
