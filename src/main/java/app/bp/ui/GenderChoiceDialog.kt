/*
 * Shows a bottom sheet with a gender picker set to the given value. On save it writes the chosen
 * gender into the cached user and stores it, then calls onSave and dismisses.
 */
package app.bp.ui

import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.android.module.framework.dialog.GuideGenderView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class GenderChoiceDialog(
    context: BaseActivity,
    private val gender: Int,
    private val onSave: () -> Unit
) : BaseBottomSheetDialog(context, 0) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_gender)

        val genderView = findViewById<GuideGenderView>(R.id.genderView)
        genderView?.setCurrGender(gender)

        findViewById<View>(R.id.btn_save)?.setOnClickListener {
            // The save only goes ahead when a cached user exists and the picker returns a gender.
            // Otherwise the tap does nothing and the sheet stays open.
            caches.preferences.user.value?.let { user ->
                genderView?.getCurrGender()?.let { g ->
                    user.userSupply.gender = g
                    // gender and tempGender are given the same value before the user is written
                    // back.
                    user.userSupply.tempGender = g
                    caches.preferences.setUser(user)
                    onSave()
                    dismiss()
                }
            }
        }

        // The picker's extra view is hidden in this sheet.
        genderView?.let { it.binding.extraView.visibility = View.GONE }
    }
}
