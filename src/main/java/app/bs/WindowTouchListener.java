/*
 * Listens for touches on a window's content. On each finger-down it posts a TouchFocusRunnable,
 * given the window and the event, to the decor view with a 100 ms delay. It then performs a click
 * and returns false, so the touch keeps propagating to other handlers.
 */
package app.bs;

import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.android.module.bs.ui.AddBsRecordActivity;

import bmicore.TouchFocusRunnable;
import app.util.AppUtils2;

public final class WindowTouchListener implements View.OnTouchListener {
    public final Window window;

    public WindowTouchListener(Window window) {
        this.window = window;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AddBsRecordActivity.Companion companion = AddBsRecordActivity.Companion;
        String name = AppUtils2.decodeString("", "");
        Window window = this.window;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(window, name);
        try {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                window.getDecorView().postDelayed(new TouchFocusRunnable(window, motionEvent), 100L);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        view.performClick();
        return false;
    }
}
