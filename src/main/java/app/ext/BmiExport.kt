package app.ext

import app.coroutines.ArrayLists
import app.util.AppUtils
import com.android.module.bmi.db.BMIDataBean
import ext.Extensions
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.model.BmiRangeItem

/** The record's gender as text. */
fun BMIDataBean.genderOf(): String =
    AppUtils.getAppContext().getString(if (gender == 1) R.string.female else R.string.male)

/** The record's weight in [unit] (1 = kg, else lb). */
fun BMIDataBean.weightOf(unit: Int): Double = ArrayLists.convertWeight(this, unit)

/** The record's height in [unit] (0 = cm, else inches). */
fun BMIDataBean.heightOf(unit: Int): Double = ArrayLists.convertHeight(this, unit)

/** The record's notes. */
fun BMIDataBean.notesOf(): List<String>? = notes

/** The record's BMI category. */
fun BMIDataBean.typeOf(): BmiRangeItem? = Extensions.getStage(this)
