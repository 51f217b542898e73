package app.export

import app.data.WorkoutRange

/** The resting-range asset HeartRateZones reads, and its rows once read. */
object AssetConfig {
    var records: ArrayList<WorkoutRange>? = null
    val assetFile: String = "heart_rate_resting_ranges.json"
}
