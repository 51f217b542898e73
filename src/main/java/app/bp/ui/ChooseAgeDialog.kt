/*
 * Shows an age picker in a bottom sheet and starts it at selectedAge. On save it runs onConfirm
 * and then closes; the callback takes no argument.
 */
package app.bp.ui

import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.android.module.framework.dialog.GuideAgeView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class ChooseAgeDialog(
    context: BaseActivity,
    private val selectedAge: Int,
    private val onConfirm: () -> Unit
) : BaseBottomSheetDialog(context, 0) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_age)

        // All view work below is null-safe. A layout missing ageView or btn_save still shows, but
        // that part does nothing.
        val ageView: GuideAgeView? = findViewById(R.id.ageView)

        ageView?.let {
            it.isInDialog = true
        }
        ageView?.setSelectAge(selectedAge)

        findViewById<View>(R.id.btn_save)?.setOnClickListener {
            onConfirm()
            dismiss()
        }

        ageView?.binding?.titleView?.visibility = View.GONE
    }
}
