/*
 * Supplies HealthStoreHelper's DataStore file, named "health_sp", in app storage.
 */
package health

import app.util.AppUtils
import java.io.File

internal object HealthStoreName : () -> File {
    override fun invoke(): File = AppUtils.dataStoreFile(AppUtils.getAppContext(),"health_sp")
}
