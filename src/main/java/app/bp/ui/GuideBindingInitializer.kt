/*
 * Inflates GuideBinding with the guide dialog's own layout inflater.
 */
package app.bp.ui

import app.bp.databinding.GuideBinding

class GuideBindingInitializer(private val guideDialog: GuideDialog) {

    fun create(): GuideBinding {
        return GuideBinding.inflate(guideDialog.layoutInflater);
    }
}
