/*
 * A single Runnable carries three deferred tasks, chosen by kind, each casting the two stored
 * objects to the types that kind needs. Kind 0 gives the negative and positive buttons of a
 * dialog's button row one shared text size that fits both. Kind 1 passes an exception on through
 * an error listener. Any other kind runs a wrapped Runnable and reports a thrown Exception to a
 * callback before rethrowing it. Kind 0 does nothing while either button is hidden or still has a
 * non-positive content size, so it only has an effect once both buttons are laid out.
 */
package app.bp.ui;

import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import app.databinding.DialogButtonsBinding;

import app.util2.TextViewUtils;

import com.android.module.framework.weight.roundview.DJRoundTextView;

import he.j_2;
import he.j_2$a;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object first;
    public final /* synthetic */ Object second;

    public /* synthetic */ TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int i;
        int i2 = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i2) {
            case 0:
                // In this case first holds the button binding and second holds the dialog.
                DialogButtonsBinding dialogButtonsBinding = (DialogButtonsBinding) obj2;
                CommonDialog commonDialog = (CommonDialog) obj;
                Intrinsics.checkNotNullParameter(dialogButtonsBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(commonDialog, "this$0");
                DJRoundTextView roundTextView = dialogButtonsBinding.tvNeg;
                // Content size excludes padding; e.g. a 200px wide button with 16px start and end
                // padding leaves 168px for text.
                int width = (roundTextView.getWidth() - roundTextView.getPaddingStart()) - roundTextView.getPaddingEnd();
                int height = (roundTextView.getHeight() - roundTextView.getPaddingTop()) - roundTextView.getPaddingBottom();
                // i only flags whether tvNeg is visible; with the negative button hidden no sizes
                // change.
                if (roundTextView.getVisibility() == View.VISIBLE) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (i != 0) {
                    DJRoundTextView roundTextView2 = dialogButtonsBinding.tvPos;
                    Intrinsics.checkNotNullExpressionValue(roundTextView2, "tvPos");
                    // Both buttons share the smaller of their fitted text sizes
                    if (roundTextView2.getVisibility() == View.VISIBLE && width > 0 && height > 0) {
                        TextPaint paint = roundTextView.getPaint();
                        Intrinsics.checkNotNullExpressionValue(paint, "tvNeg.paint");
                        // Fits tvNeg's label into its content box, passing the dialog's sp_18 and
                        // sp_10 dimensions, both already converted to pixels by getDimension.
                        float fitTextSize = TextViewUtils.fitTextSize(paint, commonDialog.getContext().getResources().getDimension(R.dimen.sp_18), roundTextView.getText().toString(), width, height, commonDialog.getContext().getResources().getDimension(R.dimen.sp_10), 1, true);
                        int width2 = (roundTextView2.getWidth() - roundTextView2.getPaddingStart()) - roundTextView2.getPaddingEnd();
                        int height2 = (roundTextView2.getHeight() - roundTextView2.getPaddingTop()) - roundTextView2.getPaddingBottom();
                        if (width2 > 0 && height2 > 0) {
                            TextPaint paint2 = roundTextView2.getPaint();
                            Intrinsics.checkNotNullExpressionValue(paint2, "tvPos.paint");
                            float fitTextSize2 = TextViewUtils.fitTextSize(paint2, commonDialog.getContext().getResources().getDimension(R.dimen.sp_18), roundTextView2.getText().toString(), width2, height2, commonDialog.getContext().getResources().getDimension(R.dimen.sp_10), 1, true);
                            // Keeping the smaller fit lets both labels fit; e.g. fits of 16px and
                            // 14px set both buttons to 14px.
                            if (fitTextSize > fitTextSize2) {
                                fitTextSize = fitTextSize2;
                            }
                            // COMPLEX_UNIT_PX matches the pixel units that getDimension returns,
                            // so the size is not scaled a second time as sp.
                            roundTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize);
                            roundTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize);
                            // Both buttons re-measure with the new text size.
                            roundTextView.requestLayout();
                            roundTextView2.requestLayout();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                w9.p_2.a_2 errorListener = (w9.p_2.a_2) obj2;
                Exception exc = (Exception) obj;
                // getClass() here only acts as a null check, throwing before the listener is used.
                errorListener.getClass();
                int initValue = v9.y_2.a;
                errorListener.b.A(exc);
                return;
            default:
                Runnable runnable = (Runnable) obj2;
                j_2.b_2 callback = (j_2.b_2) obj;
                try {
                    runnable.run();
                    // An Exception is first handed to the callback owner's m and then rethrown, so
                    // it is both reported and still reaches the caller; Errors are not caught and
                    // skip the report.
                    return;
                } catch (Exception e) {
                    ((j_2$a) callback).this$0.m(e);
                    throw e;
                }
        }
    }
}
