/*
 * Chart-controller callback that binds a given record to the trends fragment's record view,
 * passing false.
 */
package app.bmi.history

import com.android.module.bmi.db.BMIDataBean

class RecordItemBinder(private val trendsFragment: BmiTrendsFragment) :
    (BMIDataBean) -> Unit {
    override fun invoke(bean: BMIDataBean) {
        val recordView = BmiTrendsFragment.requireBinding(trendsFragment).recordView
        recordView.bind(bean, false)
    }
}
