/*
 * Shows a full-screen, non-cancelable loading dialog with a Lottie animation that closes itself on
 * a timer. onCreate schedules a callback after delayMillis which, if the dialog is still showing,
 * notifies the optional timeout listener and posts a DismissRunnable one second later. onStart
 * clears the window background and stretches the window over the screen.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.LottieView;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

/**
 * 加載動畫Dialog
 *
 */
public final class FullLoadingDialog extends Dialog {
    /**
     * The constructor overwrites this, and the timer reads it in onCreate, so changes made later
     * have no effect.
     */
    public int delayMillis = 1000;
    /**
     * Optional listener; it must be set before the delay runs out to be notified.
     */
    public LoadingTimeoutListener timeoutListener;

    public FullLoadingDialog(Context context, int delay) {
        super(context, R.style.Ad_FullLoading_Dialog);
        // Neither the back key nor an outside touch closes the dialog, so only the timer or an
        // explicit dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        delayMillis = delay;
    }

    @Override
    public final synchronized void dismiss() {
        // Exceptions from the superclass are printed rather than thrown to the caller.
        try {
            super.dismiss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ad_full_loading_layout);
        LottieView lottieView = (LottieView) findViewById(R.id.ad_full_loading_view);
        if (lottieView != null) {
            lottieView.setLottiePath("ad_full_loading.json");
            lottieView.setVisibility(View.VISIBLE);
            try {
                lottieView.animationView.setVisibility(View.VISIBLE);
                lottieView.animationView.setEnabled(true);
                lottieView.animationView.setProgress(0.0F);
                lottieView.animationView.playAnimation();
            } catch (Exception e) {
                lottieView.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
        // After the delay, notify the listener and close the dialog a second later
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (isShowing()) {
                    if (timeoutListener != null) {
                        timeoutListener.onTimeout();
                    }
                    // For example, a delay of 1000 gives the listener call about 1 s and the
                    // dismissal about 2 s after onCreate.
                    new Handler(Looper.getMainLooper()).postDelayed(new DismissRunnable(FullLoadingDialog.this), 1000L);
                }
            }
        }, delayMillis);
    }

    @Override
    public final void onStart() {
        try {
            // ColorDrawable(0) is fully transparent, and -1 is MATCH_PARENT for both width and
            // height.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(-1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void show() {
        super.show();
    }

    public interface LoadingTimeoutListener {
        void onTimeout();
    }
}
