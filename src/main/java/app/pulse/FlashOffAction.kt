/*
 * Assigns one fixed flash mode to the parameters whenever invoked.
 */
package app.pulse

import android.hardware.Camera
import app.util.AppUtils2

object FlashOffAction : (Camera.Parameters) -> Unit {
    override fun invoke(parameters: Camera.Parameters) {
        parameters.flashMode = AppUtils2.decode("", "")
    }
}
