/*
 * Lets one animator update listener serve three screens, with kind deciding how target is cast and
 * which views the animated value drives. For the heart-rate fragment it moves the progress view,
 * reports progress through runSafely, and at set values shows the rate and stores samples. For the
 * tracker fragment it sets the add-record button's width to the animated value. Any other kind
 * hands the animator to GuideMeasureView2. The target must match its kind, or the cast throws.
 */
package app.me;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide.GuideMeasureView2;

public final class GuideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;
    public final int kind;


    public GuideAnimatorListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    // kind 0 drives the heart rate measure, 1 the tracker bar, anything else the guide view
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0 :
                HeartRateFragment heartRateFragment = (HeartRateFragment) target;
                // The check runs on every frame, so updates arriving while the fragment is not
                // added are dropped.
                if (heartRateFragment.isAdded()) {
                    int intValue = (Integer) valueAnimator.getAnimatedValue();
                    heartRateFragment.getBinding().progressView.setProgress(intValue);
                    heartRateFragment.runSafely(new ProgressUpdate(heartRateFragment, intValue));
                    // From value 20 on, every frame sets measureStarted and redraws the current
                    // rate; e.g. frames 19, 20 and 21 show it on the last two only.
                    if (intValue >= 20) {
                        heartRateFragment.measureStarted = true;
                        heartRateFragment.showHeartRate(String.valueOf(heartRateFragment.heartRate), true);
                    }
                    int[] samples = heartRateFragment.heartRateSamples;
                    // Samples at index 1 and 2 are taken only when a frame lands exactly on 50 or
                    // 75; a frame that skips those integers stores nothing.
                    if (intValue != 50) {
                        if (intValue == 75) {
                            samples[2] = heartRateFragment.heartRate;
                        }
                    } else {
                        samples[1] = heartRateFragment.heartRate;
                    }
                }
                return;
            case 1 :
                TrackerFragment trackerFragment = (TrackerFragment) target;
                if (trackerFragment.isAdded()) {
                    int intValue2 = (Integer) valueAnimator.getAnimatedValue();
                    // The content view is hidden once the width is at or below the content width
                    // and is not made visible again here.
                    if (intValue2 <= ((Number) trackerFragment.getContentWidth()).intValue()) {
                        View indicatorView = trackerFragment.binding.addRecord.getContentView();
                        indicatorView.setVisibility(View.GONE);
                    }
                    View fillView = trackerFragment.binding.addRecord.getAddRecordButton();
                    ViewGroup.LayoutParams layoutParams = fillView.getLayoutParams();
                    // The width is set in pixels straight from the animated int value.
                    layoutParams.width = intValue2;
                    fillView.setLayoutParams(layoutParams);
                }
                return;
            default :
                GuideMeasureView2.updateTranslationX((GuideMeasureView2) target, valueAnimator);
                return;
        }
    }
}
