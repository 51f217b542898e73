package ext

import android.view.View
import androidx.viewbinding.ViewBindings
import app.model.BmiRangeItem
import app.text.parseRange
import bmi.BmiRangeLoader
import com.android.module.bmi.db.BMIDataBean

/** Helpers of the BMI add screen. */
object Extensions {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    /** A copy that shares no mutable state (notes list) with [bean]. */
    @JvmStatic
    fun copy(bean: BMIDataBean): BMIDataBean = BMIDataBean(
        bean.id, bean.recordTime, bean.updateTime, bean.gender, bean.age, bean.height, bean.heightUnit, bean.weight,
        bean.weightUnit, bean.bmi, bean.notes?.let { ArrayList(it) }, bean.isDeleted, bean.intBak1, bean.intBak2,
        bean.longBak1, bean.longBak2, bean.doubleBack1, bean.doubleBack2, bean.stringBak1, bean.stringBak2, bean.jsonBack
    )

    @JvmStatic
    fun hasItems(list: List<*>?): Boolean = !list.isNullOrEmpty()

    @JvmStatic
    fun toBmiRange(range: String): Pair<Float, Float> = range.parseRange()

    /** The BMI categories for the record's age and gender. */
    @JvmStatic
    fun getStages(bean: BMIDataBean): List<BmiRangeItem> = BmiRangeLoader.loadBmiRanges(bean.age, bean.gender).second

    /** The category holding the record's BMI: the first whose upper bound it does not pass, else the last. */
    @JvmStatic
    fun getStage(bean: BMIDataBean): BmiRangeItem? {
        val stages = getStages(bean)
        val bmi = bean.bmi ?: return null
        return stages.firstOrNull { bmi <= it.max } ?: stages.lastOrNull()
    }
}
