/*
 * Receives the BMI records flow for FilterDialog and fills its record lists while they are still
 * empty.
 */
package bmi.filter

import com.android.module.bmi.db.BMIDataBean
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(private val dialog: FilterDialog) : FlowCollector<List<BMIDataBean>> {
    override suspend fun emit(value: List<BMIDataBean>) {
        with(dialog) {
            // Once records hold data, later emissions are ignored.
            if (records.isNullOrEmpty()) {
                records = value
                filteredRecords = records
                updateList()
            }
        }
    }
}
