/*
 * Reacts to each entered weight value: it logs the value, refreshes the result views and builds a
 * BMI result from the record if none exists yet.
 */
package app.bmi.history

import com.android.module.bmi.ui.AddBmiDataActivity
import app.coroutines.ArrayLists
import app.util.AppUtils2 as StringDecoder
import log.Logger

/**
 * 体重输入监听器
 */
class WeightInputListener(private val activity: AddBmiDataActivity) : (Float) -> Unit {
	override fun invoke(v: Float) {
		Logger.debug(StringDecoder.decode("", "") + v)
		activity.updateResultViews()
		// The result is built only once, and later inputs keep the existing one. It stays null
		// when no record is loaded.
		if (activity.bmiResult == null) {
			activity.bmiResult = activity.bmiData?.let { ArrayLists.toBmiResult(it) }
		}
}
}
