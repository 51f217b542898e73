/*
 * Maps each BMI class to its name and range string resources through exhaustive when expressions.
 * Adding a constant fails to compile until both mappings cover it.
 */
package model

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** The BMI classes shown in the article's chart, each with its name and BMI range. */
enum class Stage {
    Underweight, Normal, Overweight, ClassI, ClassII, ClassIII;

    fun nameRes(): Int = when (this) {
        Underweight -> R.string.bmi_underweight
        Normal -> R.string.bmi_normal
        Overweight -> R.string.bmi_overweight
        ClassI -> R.string.bmi_obese_1
        ClassII -> R.string.bmi_obese_2
        ClassIII -> R.string.bmi_obese_3
    }

    /**
     * No BMI numbers are computed here; the range text is only looked up as a resource.
     */
    fun rangeRes(): Int = when (this) {
        Underweight -> R.string.bmi_range_underweight
        Normal -> R.string.bmi_range_normal
        Overweight -> R.string.bmi_range_overweight
        ClassI -> R.string.bmi_range_obese_1
        ClassII -> R.string.bmi_range_obese_2
        ClassIII -> R.string.bmi_range_obese_3
    }
}
