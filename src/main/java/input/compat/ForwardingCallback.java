/*
 * Serves as an activity-result callback whose behaviour depends on kind. With kind 1, the target
 * is a chart fragment. When the result code is -1 (the platform's success code) and the returned
 * intent has a true flag extra, the fragment is marked for first load. With any other kind, the
 * target is the language-guide activity: its launched-from-intent flag is cleared and a tracking
 * query is built whose value depends on the boolean result.
 */
package input.compat;

import android.content.Intent;

import analytics.Tracker;

import app.util.AppUtils2;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.GuideLanguageActivity;

import com.android.module.bs.ui.BsNewChartFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardingCallback implements androidx.activity.result.ActivityResultCallback {
    public final Object target;
    /** Selects which of the implemented callbacks this instance serves. */
    public final int kind;

    public ForwardingCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 1:
                BsNewChartFragment fragment = (BsNewChartFragment) this.target;
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
                Intrinsics.checkNotNullParameter(fragment, AppUtils2.decode("", ""));
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    // A missing intent or an absent extra defaults to false and leaves the
                    // fragment unchanged.
                    if (intent != null && intent.getBooleanExtra(AppUtils2.decode("", ""), false)) {
                        fragment.setFirstLoad(true);
                    }
                }
                return;
            default:
                GuideLanguageActivity guideLanguageActivity = (GuideLanguageActivity) this.target;
                Boolean x = (Boolean) obj;
                Intrinsics.checkNotNullParameter(guideLanguageActivity, AppUtils2.decode("", ""));
                // Cleared before the result is checked, so it is reset even if the null check
                // below throws.
                guideLanguageActivity.launchedFromIntent = false;
                String eventName = AppUtils2.decode("", "");
                // A null result fails here with an exception before either branch is chosen.
                Intrinsics.checkNotNull(x, AppUtils2.decode("", ""));
                String first;
                String second;
                // The true and false branches differ only in which encoded value is reported.
                if (x.booleanValue()) {
                    first = "";
                    second = "";
                }
                else {
                    first = "";
                    second = "";
                }
                Tracker.buildQuery(eventName, AppUtils2.decode(first, second), new String[]{AppUtils2.decode("", "")}, "&");
                return;
        }
    }
}
