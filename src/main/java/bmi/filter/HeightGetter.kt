/*
 * Extracts a BMI record's height, the last profile sort key.
 */
package bmi.filter

import com.android.module.bmi.db.BMIDataBean

object HeightGetter : (BMIDataBean) -> Double? {
    override fun invoke(p1: BMIDataBean): Double? {
        return p1.height
    }
}
