/*
 * Supplies a list of Google Fit scopes and a FitnessOptions configuration.
 */
package googlefit

import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.FitnessOptions

import java.util.ArrayList

interface FitConfig {
    fun getScopes(): ArrayList<Scope>
    fun getOptions(): FitnessOptions
}
