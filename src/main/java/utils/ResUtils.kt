package utils

import androidx.annotation.StringRes
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** Resource look-ups shared by the screens. */
object ResUtils {
    /** The label of a gender value: 1 is female, any other value male. */
    @JvmStatic
    @StringRes
    fun genderStringRes(gender: Int): Int = if (gender == 1) R.string.female else R.string.male
}
