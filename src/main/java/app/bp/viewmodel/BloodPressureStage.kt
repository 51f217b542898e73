/*
 * Maps a systolic/diastolic pair to a stage, and each stage carries a colour resource and a title
 * resource.
 */
package app.bp.viewmodel

import android.content.Context
import androidx.core.content.ContextCompat
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/**
 * Blood-pressure stages in the order the stage bar and the stage list draw them. The bounds are the ones the
 * stage list shows (R.string.range_*).
 */
enum class BloodPressureStage(val colorRes: Int, val titleRes: Int) {
    HYPOTENSION(R.color.bp_hypotension, R.string.hypotension),
    NORMAL(R.color.bp_normal, R.string.normal_leg),
    ELEVATED(R.color.bp_elevated, R.string.elevated),
    HYPERTENSION_STAGE_1(R.color.bp_hypertension_1, R.string.hypertension_1),
    HYPERTENSION_STAGE_2(R.color.bp_hypertension_2, R.string.hypertension_2),
    HYPERTENSIVE_CRISIS(R.color.bp_hypertensive, R.string.hypertensive);

    val color: Int get() = colorRes

    fun labelRes(): Int = titleRes

    companion object {
        @JvmStatic
        fun of(systolic: Int, diastolic: Int): BloodPressureStage = when {
            systolic > 180 || diastolic > 120 -> HYPERTENSIVE_CRISIS
            systolic >= 140 || diastolic >= 90 -> HYPERTENSION_STAGE_2
            systolic >= 130 || diastolic >= 80 -> HYPERTENSION_STAGE_1
            systolic < 90 || diastolic < 60 -> HYPOTENSION
            systolic >= 120 -> ELEVATED
            else -> NORMAL
        }

        /**
         * Resolves the stage's colour resource to a colour value for the given context.
         */
        @JvmStatic
        fun getColor(systolic: Int, diastolic: Int, context: Context): Int =
            ContextCompat.getColor(context, of(systolic, diastolic).colorRes)
    }
}
