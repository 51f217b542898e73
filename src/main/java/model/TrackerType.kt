package model

import app.me.TrackerFragment2
import base.TrackerListFragment
import com.android.module.bmi.ui.BmiTrackerFragment
import com.android.module.bp.ui.BPTrackerFragment
import com.android.module.bs.ui.BsTrackerFragment
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/**
 * The record types of the home cards (0..3), each with the record list InnerHomeActivity and the tracker tab place.
 * A type's list joins here once its page is in the build; until then the type places no list.
 */
enum class TrackerType(private val title: Int, private val listClass: Class<out TrackerListFragment>?) {
    HEART(R.string.heart_rate, TrackerFragment2::class.java),
    COMPLEX_BP(R.string.blood_pressure, BPTrackerFragment::class.java),
    BS_TEST(R.string.blood_sugar, BsTrackerFragment::class.java),
    WEIGHT(R.string.weight_bmi, BmiTrackerFragment::class.java);

    fun titleRes() = title

    fun fragmentClass() = listClass

    fun listType() = listClass

    companion object {
        /** The type the tracker tab opens with. */
        val DEFAULT = HEART
    }
}
