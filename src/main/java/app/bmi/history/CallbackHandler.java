/*
 * Bundles a cursor reader, an ad-response forwarder, activity-result and permission handlers,
 * playback listener notifications and a Task continuation into one class. Each callback casts the
 * constructor's `target` to the type it expects, so a caller must pair each kind with a matching
 * target or the cast fails with ClassCastException. Only onActivityResult and invoke look at
 * `kind`; apply, c and then treat every instance alike. The handler keeps no state of its own
 * beyond the two final fields.
 */
package app.bmi.history;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.my.target.x0_2;

import playback.PlaybackPlayer;
import playback.PlaybackSnapshot;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide.GuideMeasureActivity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import threads.ThreadPools;

import ads.BaseResponse;

// One callback object for several call sites; `kind` selects the branch and `target` holds the captured owner.
public final class CallbackHandler implements androidx.activity.result.ActivityResultCallback, storage.EventStore.CursorFunction, events.ListenerList.Event, Continuation, com.my.target.a0_2.b_2, x0_2.b_2 {
    public final int kind;
    public final Object target;

    public CallbackHandler(Object target, int kind) { this.kind = kind; this.target = target; }

    /**
     * Fills the map held in `target` in place and returns null, so callers read the grouped result
     * from their own map. Rows with the same id share one set. For example, rows (5,a,b), (5,c,d)
     * and (7,e,f) give {5: {(a,b),(c,d)}, 7: {(e,f)}}. This method does not close the cursor.
     */
    @Override
    public final Object apply(Object value) {
        Map map = (Map) target;
        Cursor cursor = (Cursor) value;
        codec.Format format = storage.EventStore.FORMAT;
        // Groups the string pairs of each row by the id in column 0.
        while (cursor.moveToNext()) {
            long key = cursor.getLong(0);
            Set entries = (Set) map.get(key);
            if (entries == null) {
                entries = new HashSet();
                map.put(key, entries);
            }
            entries.add(new storage.EventStore.Entry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    /**
     * Passes the ad response on to the ResponseHandler held in `target`, cast to AdResponse,
     * together with the error code unchanged.
     */
    @Override
    public final void c(BaseResponse response, ads.ErrorCode errorCode) {
        ((adloader.ResponseHandler) target).handle((ads.AdResponse) response, errorCode);
    }

    @Override
    public final void onActivityResult(Object value) {
        switch (kind) {
            case 0:
                BmiTrendsFragment fragment = ((BmiTrendsFragment) target);
                androidx.activity.result.ActivityResult result = ((androidx.activity.result.ActivityResult) value);
                int defaultValue = BmiTrendsFragment.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, app.util.AppUtils2.decode("", ""));
                // A result code of -1 is Activity.RESULT_OK. Only an OK result whose data carries
                // the boolean extra set to true marks the chart for animation. Missing data, a
                // false extra or a cancelled result leave the fragment unchanged.
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    boolean booleanExtra = data != null ? data.getBooleanExtra(app.util.AppUtils2.decode("", ""), false) : false;
                    if (booleanExtra) {
                        fragment.animateChart = true;
                    }
                    return;
                }
                return;
            case 7:
                app.me.PreviewListenerHolder holder = ((app.me.PreviewListenerHolder) target);
                androidx.activity.result.ActivityResult activityResult = ((androidx.activity.result.ActivityResult) value);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, app.util.AppUtils2.decode("", ""));
                // Any non-OK result tells the holder the request was cancelled, and an OK result
                // does nothing here. `value` must be an ActivityResult, just as in kind 0.
                if (activityResult.getResultCode() != -1) {
                    holder.onResultCanceled();
                    return;
                }
                return;
            default:
                GuideMeasureActivity activity = ((GuideMeasureActivity) target);
                // In this branch `value` is the Boolean answer from a permission request.
                Boolean granted = ((Boolean) value);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, app.util.AppUtils2.decode("", ""));
                app.data.AppSettings appSettings = app.data.AppSettings.INSTANCE;
                // The analytics report is sent only while the settings still ask for the
                // permission request. The event value depends on whether it was granted.
                if (appSettings.getShouldRequestPermission()) {
                    String event = app.util.AppUtils2.decode("", "");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(granted, app.util.AppUtils2.decode("", ""));
                    analytics.Tracker.report(event, app.util.AppUtils2.decode(granted.booleanValue() ? "" : "", granted.booleanValue() ? "" : ""), new String[]{app.util.AppUtils2.decode("", "")}, "&");
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(granted, app.util.AppUtils2.decode("", ""));
                // The request flag is cleared when the permission was granted, or when the system
                // would not show a rationale for it. Otherwise it stays set, so a later screen can
                // ask again.
                if (granted.booleanValue() || !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, app.util.AppUtils2.decode("", ""))) {
                    appSettings.resetShouldRequestPermission();
                }
                // On API 33 (TIRAMISU) and above, a second permission request goes through the
                // activity's launcher. If that launcher is null, nothing more happens. Below API
                // 33 the activity proceeds straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    androidx.activity.result.ActivityResultLauncher<String> launcher = activity.getPermissionLauncher();
                    if (launcher != null) {
                        launcher.launch(app.util.AppUtils2.decode("", ""));
                    }
                } else {
                    activity.proceed();
                }
                return;
        }
    }

    @Override
    public final void invoke(Object value) {
        // `value` is always a playback listener. Kind 2 sends it the captured snapshot's state and
        // active flag, and every other kind sends it the captured event.
        switch (kind) {
            case 2:
                PlaybackSnapshot snapshot = (PlaybackSnapshot) target;
                PlaybackPlayer.Listener listener = (PlaybackPlayer.Listener) value;
                int mode = playback.PlaybackEngine.MODE;
                listener.onSnapshotChanged(snapshot.state, snapshot.active);
                return;
            default:
                playback.PlaybackEvent event = (playback.PlaybackEvent) target;
                ((PlaybackPlayer.Listener) value).onEvent(event);
                return;
        }
    }

    /**
     * Copies the task's outcome into the TaskCompletionSource held in `target`. A success sets the
     * result and a failure with an exception sets that exception. A task that is neither, such as
     * a cancelled one with no exception, leaves the source unset. Returns null, so the
     * continuation's own task yields null.
     */
    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
        ExecutorService executorService = ThreadPools.EXECUTOR;
        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult());
        } else if (task.getException() != null) {
            taskCompletionSource.setException(task.getException());
        }
        return null;
    }
}
