package com.android.module.bmi.ui

import app.util2.LocaleUtils
import bmi.MealTimeLabels

class BmiInputHandler(private val activity: AddBmiDataActivity) : (String) -> Any? {
    override fun invoke(it: String) = LocaleUtils.localizeFromIds(it, activity, MealTimeLabels.mealTimeLabelIds)
}
