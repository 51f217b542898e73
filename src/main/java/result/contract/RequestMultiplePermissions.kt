/*
 * Requests a set of runtime permissions. createIntent packs the names into an intent extra.
 * getSynchronousResult answers without launching when the array is empty or every permission is
 * already granted, and parseResult pairs the returned names with their grant results.
 */
package result.contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import java.io.Serializable

class RequestMultiplePermissions :
    ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(
        context: ComponentActivity,
        input: Array<String>
    ): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    // Skips the request when every permission is already granted.
    override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>
    ): ActivityResultContract.SynchronousResult<Map<String, Boolean>>? {
        // An empty request answers at once with an empty map.
        if (input.isEmpty()) {
            return ActivityResultContract.SynchronousResult<Map<String, Boolean>>(
                emptyMap<String, Boolean>() as Serializable
            )
        }

        var allGranted = true

        // Stops at the first permission not granted, and the method then returns null so the
        // request is launched.
        for (p in input) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }

        if (allGranted) {
            // For example, CAMERA and RECORD_AUDIO both granted give {CAMERA=true,
            // RECORD_AUDIO=true}.
            val perms = input.associateWith { true }
            return ActivityResultContract.SynchronousResult<Map<String, Boolean>>(perms as Serializable)
        }
        return null
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        // A cancelled result, a missing intent or missing arrays all give an empty map.
        if (resultCode != Activity.RESULT_OK) {
            return mapOf()
        }
        if (intent == null) {
            return mapOf()
        }
        val permissions = intent.getStringArrayExtra(
            "androidx.activity.result.contract.extra.PERMISSIONS"
        )
        val grantResults = intent.getIntArrayExtra(
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
        )
        if (grantResults == null || permissions == null) {
            return mapOf()
        }

        val result = grantResults.map { it == PackageManager.PERMISSION_GRANTED }

        // zip pairs by position and truncates to the shorter list, so three names and two results
        // give two entries; with duplicate names, toMap keeps the last value.
        return permissions.filterNotNull().zip(result).toMap()
    }
}
