/*
 * Turns an input into an Intent to launch, and the returned Intent and result code into an output.
 * getSynchronousResult lets a subclass answer without launching.
 */
package result.contract

import android.content.Intent
import androidx.activity.ComponentActivity
import java.io.Serializable

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    // Returns a result without launching anything, or null to launch normally.
    open fun getSynchronousResult(
        context: ComponentActivity,
        input: I
    ): SynchronousResult<O>? {
        return null
    }

    class SynchronousResult<T>(value: Serializable?) {

        /**
         * Erasure leaves this cast unchecked, so a wrong type only fails where value is used.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val value: T = value as T
    }
}
