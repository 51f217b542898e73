/*
 * Bottom-sheet dialog base that opens fully expanded with dragging turned off, so it can't be
 * swiped down or left half-open. Any exception thrown while showing is printed instead of
 * propagated.
 */
package app.bp.ui

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

open class BaseBottomSheetDialog : BottomSheetDialog {


    /**
     * The two-argument form applies the PickerBottomSheetDialog style. The one-argument form below
     * applies ConditionSetDialog.
     */
    constructor(context: Context, theme: Int) : super(context, R.style.PickerBottomSheetDialog)
    constructor(context: Context) : super(context, R.style.ConditionSetDialog)


    final override fun onStart() {
        super.onStart()

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    final override fun show() {
        try {
            super.show()
        } catch (e: Exception ) {
            e.printStackTrace()
        }
    }
}
