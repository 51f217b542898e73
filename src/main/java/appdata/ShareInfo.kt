package appdata

/** What the export dialog shares: 0 heart rate, 1 blood pressure, 2 blood sugar, else weight. */
data class ShareInfo(val type: Int)
