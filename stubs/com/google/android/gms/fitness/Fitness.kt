// Stand-in for Google Fit's Fitness and HistoryClient (play-services-fitness, not served): the account's fitness
// history kept in memory; reads give the newest points first.
package com.google.android.gms.fitness

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.TimeUnit

object Fitness {
    /** Every account's stored points. */
    val history = LinkedHashMap<String?, MutableList<DataPoint>>()

    @JvmStatic
    fun getHistoryClient(context: Context, account: GoogleSignInAccount) = HistoryClient(account)

    class HistoryClient(private val account: GoogleSignInAccount) {
        // Points last only as long as the process. Every client with the same email shares one
        // list, whereas Google Fit keeps the history lastingly for the account.
        private val points get() = synchronized(history) { history.getOrPut(account.d) { ArrayList() } }

        fun insertData(dataSet: DataSet): Task<Void> {
            synchronized(history) { points.addAll(dataSet.dataPoints) }
            return Tasks.forResult(null)
        }

        fun readData(request: DataReadRequest): Task<DataReadResponse> {
            val found = synchronized(history) {
                points.filter {
                    it.dataSource.dataType == request.dataType &&
                        it.getTimestamp(TimeUnit.MILLISECONDS) in request.startMillis..request.endMillis
                }.sortedByDescending { it.b }.take(request.limit)
            }
            val source = found.firstOrNull()?.dataSource ?: DataSource(request.dataType, 0, null, null, "")
            return Tasks.forResult(DataReadResponse(listOf(DataSet(source, found))))
        }
    }
}
