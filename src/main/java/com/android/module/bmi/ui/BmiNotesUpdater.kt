/*
 * Stores the given list as bmiData notes, or does nothing when bmiData is null.
 */
package com.android.module.bmi.ui

class BmiNotesUpdater(private val activity: AddBmiDataActivity) : (List<*>) -> Unit {
    override fun invoke(it: List<*>) {
        activity.bmiData?.notes = it as List<String>
    }
}
