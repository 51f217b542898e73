/*
 * Zero-argument function that builds a new DialogController for owner on each call.
 */
package app.ui

import app.dialog.DialogController
import kotlin.jvm.internal.Lambda

class ControllerFactory(
    val owner: AppConstants
) : Lambda<DialogController>(0), () -> DialogController {

    override fun invoke(): DialogController {
        return DialogController(owner)
    }
}
