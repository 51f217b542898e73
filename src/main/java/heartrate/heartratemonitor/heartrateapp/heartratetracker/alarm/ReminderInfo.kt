/*
 * Serializable reminder record of type ids, trigger time and sound id; @Keep stops shrinking from
 * renaming its members.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.alarm

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ReminderInfo(val types: ArrayList<Int>, val reminderTime: Long, val soundId: Int) :
    Serializable {

    companion object {
        /**
         * Keeping this value fixed lets previously serialized instances still deserialize after
         * the class is rebuilt.
         */
        private const val serialVersionUID = 2880981171389352626L
    }
}
