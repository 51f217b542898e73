/*
 * Serves three views from one click listener chosen by kind: 0 confirms the gender choice dialog,
 * 1 toggles a day in the week chooser, and any other value forwards an ad choice option to its
 * listener. owner and target are cast per kind, so both must match the kind given to the
 * constructor.
 */
package app.bp.ui;

import android.view.KeyEvent;
import android.view.View;

import com.android.module.framework.dialog.GuideGenderView;
import com.android.module.framework.weight.weekview.CheckableTextView;
import com.android.module.framework.weight.weekview.WeekDaysChooseView;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final KeyEvent.Callback owner;

    // kind 0 for gender dialog
    // kind 1 for weekview
    public MultiClickListener(KeyEvent.Callback owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onClick(View it) {
        Object target = this.target;
        KeyEvent.Callback owner = this.owner;
        switch (this.kind) {
            case 0: {
                GenderChoiceDialog choiceDialog = (GenderChoiceDialog) owner;
                GuideGenderView guideGenderView = (GuideGenderView) target;
                // The dialog closes before the guide advances (when one was given) and before
                // onSave runs.
                choiceDialog.dismiss();
                if (guideGenderView != null)
                guideGenderView.next();
                choiceDialog.onSave.run();
            }
            break;
            case 1: {
                WeekDaysChooseView weekView = (WeekDaysChooseView) owner;
                CheckableTextView checkableTextView = (CheckableTextView) target;
                int clickDay = checkableTextView.getDayIndex();
                int flag = weekView.getWeekChooseFlag();
                // Unpacks the seven low bits of the week flag into booleans; bit 6 maps to index 0
                // and bit 0 to index 6, so flag 65 (binary 1000001) marks indexes 0 and 6.
                boolean bl = (flag & (1 << 5)) == 32;
                boolean bl2 = (flag & (1 << 4)) == 16;
                boolean bl3 = (flag & (1 << 3)) == 8;
                boolean bl4 = (flag & (1 << 2)) == 4;
                boolean bl5 = (flag & (1 << 1)) == 2;
                boolean bl6 = (flag & (1 << 0)) == 1;
                Boolean[] weekSet = new Boolean[]{(flag & (1 << 6)) == 64, bl, bl2, bl3, bl4, bl5, bl6};
                int checkedDays = 0;
                // Counts how many days are currently checked.
                for (int i = 0; i < 7; ++i) {
                    if (!weekSet[i].booleanValue()) continue;
                    ++checkedDays;
                }
                // The last checked day cannot be unchecked
                boolean flag1 = !(checkedDays == 1 && weekSet[clickDay - 1].booleanValue());
                if (flag1) {
                    checkableTextView.toggle();
                }
                // The listener is told after every click, including one whose toggle was blocked.
                if (weekView.weekDaysCheckedListener != null) {
                    checkableTextView.getDayIndex();
                    weekView.weekDaysCheckedListener.onWeekDaysChecked();
                }
            }
            break;
            default: {
                zf.d0_2 optionsView = (zf.d0_2) owner;
                cg.b_2 choice = (cg.b_2) target;
                // When the listener fetched from optionsView.n is null, the click only logs a
                // message and the choice is dropped.
                cg.a_2 listener2 = optionsView.n.get();
                if (listener2 == null) {
                    fe.l0_2.g(null, "AdChoicesOptionsView: listener is null, can't call on action click.");
                } else {
                    listener2.a(choice);
                }
            }
                break;
        }
    }
}
