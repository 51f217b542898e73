/*
 * Passes a string through localizeFromIds with the activity and MealTimeLabels.mealTimeLabelIds,
 * and returns the result.
 */
package com.android.module.bmi.ui

import app.util2.localizeFromIds
import bmi.MealTimeLabels

class BmiInputHandler(private val activity: AddBmiDataActivity) : (String) -> String {
    override fun invoke(it: String) = it.localizeFromIds(activity, MealTimeLabels.mealTimeLabelIds)
}
