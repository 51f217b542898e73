/*
 * Holds one age's BMI category strings and range text; every field is zero or empty until
 * assigned.
 */
package com.android.module.bmi.model

import androidx.annotation.Keep

@Keep
class BMIConfigInfo
{
    var age: Int = 0
    var verySeverelyUnderweight:String = ""
    var severelyUnderweight:String = ""
    var underweight:String = ""
    var normal:String = ""
    var overweight:String = ""
    var obeseClassI:String = ""
    var obeseClassII:String = ""
    var obeseClassIII:String = ""
    var bmiRange:String = ""

    // Age 21 or above counts as adult, so 20 gives false.
    val isAdult: Boolean get() = age>=21
}
