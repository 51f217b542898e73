/*
 * Supplies the Google Fit setup for heart rate: no extra scopes, and fitness options that ask for
 * both write and read access to heart rate BPM data.
 */
package app.fitness

import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import googlefit.FitConfig

class HeartRateRequestProvider : FitConfig {
    override fun getScopes(): ArrayList<Scope> {
        // A fresh, empty list is returned on each call, so no extra scopes are requested here.
        return ArrayList()
    }

    override fun getOptions(): FitnessOptions {
        val builder = FitnessOptions.builder()
        // 1 = write access, 0 = read access
        builder.addDataType(DataType.TYPE_HEART_RATE_BPM, 1)
        builder.addDataType(DataType.TYPE_HEART_RATE_BPM, 0)
        return builder.build()
    }
}
