package models

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/**
 * Blood-sugar stage of a value against the three thresholds of a target range.
 */
enum class BsStage(private val colorRes: Int, private val nameRes: Int) {
    LOW(R.color.bs_stage_low, R.string.bs_stage_low),
    NORMAL(R.color.bs_stage_normal, R.string.bs_stage_normal),
    PRE_DIABETES(R.color.bs_stage_pre_diabetes, R.string.pre_diabetes),
    DIABETES(R.color.bs_stage_diabetes, R.string.bs_stage_diabetes);

    fun colorRes(): Int = colorRes

    fun color(): Int = colorRes

    fun nameRes(): Int = nameRes

    companion object {
        /** Thresholds in mg/dL: below the first LOW, below the second NORMAL, below the third PRE_DIABETES. */
        fun of(valueMgDl: Double, thresholds: DoubleArray): BsStage = when {
            valueMgDl < thresholds[0] -> LOW
            valueMgDl < thresholds[1] -> NORMAL
            valueMgDl < thresholds[2] -> PRE_DIABETES
            else -> DIABETES
        }
    }
}
