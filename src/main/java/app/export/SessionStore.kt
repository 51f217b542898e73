/*
 * Holds process-wide state: a mutable list that starts as null, and a string taken once from
 * AppUtils2.k at initialization.
 */
package app.export

import app.util.AppUtils2
import java.util.ArrayList

object SessionStore {
    @JvmField
    var items: ArrayList<Any>? = null

    @JvmField
    val lookupString: String = AppUtils2.k("", "")
}
