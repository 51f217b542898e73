package googlefit

import com.google.android.gms.common.api.Scope

import java.util.ArrayList

/**
 * When set through ArrayLists.fitConfig, getOptions replaces the built-in fitOptions.
 */
interface FitConfig {
    fun getScopes(): ArrayList<Scope>
    fun getOptions(): sb.b_2
}
