/*
 * Extracts a BMI record's age for use as a sort key.
 */
package bmi.filter

import com.android.module.bmi.db.BMIDataBean

object AgeGetter : (BMIDataBean) -> Int? {
    override fun invoke(p1: BMIDataBean): Int? {
        return p1.age
    }
}
