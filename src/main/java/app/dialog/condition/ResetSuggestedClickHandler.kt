/*
 * Click callback for a text view that asks for confirmation before handing the condition dialog's
 * three value holders, inputs and labels to a ValuesLoader. The holders are Ref.ObjectRef boxes,
 * so the loader gets the same mutable slots the caller passed in rather than copies of their
 * strings.
 */
package app.dialog.condition

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.bp.ui.CommonDialog
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlin.jvm.internal.Ref

class ResetSuggestedClickHandler(
    private val dialog: ConditionSetDialog,
    private val firstValueState: Ref.ObjectRef<String>,
    private val secondValueState: Ref.ObjectRef<String>,
    private val thirdValueState: Ref.ObjectRef<String>,
    private val firstEditText: AppCompatEditText,
    private val firstLabel: AppCompatTextView,
    private val secondEditText: AppCompatEditText,
    private val secondLabel: AppCompatTextView,
    private val thirdLabel: AppCompatTextView,
    private val thirdEditText: AppCompatEditText
) : Function1<AppCompatTextView, Unit> {

    override fun invoke(view: AppCompatTextView) {
        // A fresh confirmation dialog and loader are built on each tap, but the loader is only
        // passed as positiveAction, so whether it runs is left to CommonDialog's yes button.
        CommonDialog(
            context = dialog.getContext(),
            titleRes = R.string.reset_to_suggested_value_q,
            positiveRes = R.string.btn_yes,
            negativeRes = R.string.cancel,
            positiveAction = ValuesLoader(
                renderer = dialog,
                firstHolder = firstValueState,
                secondHolder = secondValueState,
                thirdHolder = thirdValueState,
                firstInput = firstEditText,
                firstLabel = firstLabel,
                secondInput = secondEditText,
                secondLabel = secondLabel,
                thirdLabel = thirdLabel,
                thirdInput = thirdEditText
            )
        ).show()
    }
}
