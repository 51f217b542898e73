/*
 * Turns an x-axis float into a label. In active mode it picks an entry from labels by one-based
 * position. Otherwise it prints whole numbers, mirrored as 110 minus the value when
 * ResultViewUpdater.isWatchSupported() is true.
 */
package app.export

import app.util.AppUtils2

class AgeAxisFormatter(@JvmField val labels: List<String>) : b7.c_2() {
    override fun b(f: Float): String {
        val strX = AppUtils2.k("", "") + f
        print(strX)
        
        return if (ResultViewUpdater.isActive) {
            val index = f.toInt() - 1
            val size = ResultViewUpdater.labels.size
            var actualIndex = index
            // An out-of-range position falls back to the last index of ResultViewUpdater.labels.
            // For example, f = 0 gives index -1.
            if (index > size - 1 || index < 0) {
                actualIndex = ResultViewUpdater.labels.size - 1
            }
            labels[actualIndex]
        } else {
            // Values 0 and 110 get no label. On a watch-supported device, f = 30 reads "80".
            if (f == 0.0f || f == 110.0f) "" else {
                if (ResultViewUpdater.isWatchSupported()) {
                    (110 - f).toInt().toString()
                } else {
                    f.toInt().toString()
                }
            }
        }
    }
}
