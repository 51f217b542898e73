/*
 * Labels the bpm axis only at set ticks: 60 to 220 in steps of 40 when inactive, or 40 to 130 in
 * steps of 30 when active and alertHeartRate is at most 140. Zero is always blank.
 */
package app.export

class BpmAxisFormatter : b7.d_2() {
    override fun b(f: Float): String {
        if (f == 0.0f) return ""
        if (!ResultViewUpdater.isActive) {
            if (f != 60.0f && f != 100.0f && f != 140.0f && f != 180.0f && f != 220.0f) return ""
        } else if (ResultViewUpdater.alertHeartRate <= 140.0f && f != 40.0f && f != 70.0f && f != 100.0f && f != 130.0f) return ""
        return f.toInt().toString()
    }
}
