package input.compat;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputContentInfo;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.q_2;
import com.google.firebase.storage.r_2;
import com.google.firebase.storage.s_2;
import com.my.target.e1_2;
import com.my.target.p1_2;
import com.my.target.z0_2;

import player.Player;
import player.PlayerImpl;

import app.format.AppUtils;

import app.logging.DebugLogger;

import app.util.AppUtils2;

import app.sync.SyncCallback;

import checks.NullChecks;

import content.ContentPayload;
import content.ViewSupport;

import diagnostics.ReportLogger;

import encoding.StoreFormat;

import eventstore.EventStore;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.GuideLanguageActivity;

import com.android.module.bs.ui.BsNewChartFragment;

import java.io.File;
import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.HashSet;

import listeners.ListenerRegistry;

import metrics.EventDrop;

import properties.PropertyRef;

import reports.ReportSender;
import reports.TaskResult;

import viewability.ViewabilityHost;
import viewability.VisibilityScheduler;

public final class ForwardingCallback implements CommitListener, androidx.activity.result.b_2, EventStore.Function, ListenerRegistry.Event, Continuation, s_2.a_2, e1_2.a_2, p1_2.b_2.a_2, ViewabilityHost.Listener {
    public final Object target;
    /** Selects which of the implemented callbacks this instance serves. */
    public final int kind;

    public ForwardingCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void a(boolean inView) {
        z0_2 helper = (z0_2) this.target;
        Reference weakReference = helper.d;
        e1_2 helpView = weakReference == null ? null : (e1_2) weakReference.get();
        if (helpView == null) {
            DebugLogger.logDebugTagged("ViewabilityTracker", "help view is null");
        } else {
            ViewParent viewParent = helpView.getParent();
            Reference weakReference2 = helper.c;
            View rootView = weakReference2 == null ? null : (View) weakReference2.get();
            if (viewParent == null || viewParent != rootView) {
                DebugLogger.logDebugTagged("ViewabilityTracker", "onStateChanged viewParent is null or not equals to rootView");
                helpView.setStateChangedListener(null);
                helper.d.clear();
            } else {
                DebugLogger.logDebugTagged("ViewabilityTracker", "onViewVisibilityChanged = " + inView);
                androidx.activity.k_2 checker = helper.g;
                VisibilityScheduler scheduler = helper.f;
                if (inView) {
                    helper.c();
                    if (helper.a) {
                        scheduler.schedule(checker);
                        return;
                    }
                    return;
                }
                scheduler.cancel(checker);
                helper.b(false, 0.0f, rootView);
                return;
            }
        }
        helper.d = null;
    }

    @Override
    public final Object apply(Object obj) {
        EventStore store = (EventStore) this.target;
        Cursor cursor = (Cursor) obj;
        StoreFormat format = EventStore.FORMAT;
        store.getClass();
        while (cursor.moveToNext()) {
            int n2 = cursor.getInt(0);
            String string = cursor.getString(1);
            store.recordDroppedEvent(n2, EventDrop.Reason.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    @Override
    public final void b(Object obj, q_2.a_2 provider) {
        q_2 mediaPlayer = (q_2) this.target;
        OnSuccessListener listener = (OnSuccessListener) obj;
        HashMap<Integer, HashSet<Integer>> HashMap = q_2.j;
        mediaPlayer.getClass();
        r_2.c.b(mediaPlayer);
        listener.onSuccess(provider);
    }

    public final boolean commitContentCompat(InputContentInfoCompat inputContentInfo, int i, Bundle bundle) {
        View editorView = (View) this.target;
        if (Build.VERSION.SDK_INT >= 25) {
            int i2 = i & 1;
            if (i2 != 0) {
                try {
                    inputContentInfo.impl.requestPermission();
                }
                catch (Exception e2) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e2);
                    return false;
                }
                InputContentInfo info = (InputContentInfo) inputContentInfo.impl.getInputContentInfo();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                else {
                    bundle = new Bundle(bundle);
                }
                bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
            }
        }
        InputContentInfoCompat.ContentInfoImpl impl;
        ClipData data = new ClipData(inputContentInfo.impl.getDescription(), new ClipData.Item((impl = inputContentInfo.impl).getContentUri()));
        ContentPayload.Builder b;
        if (Build.VERSION.SDK_INT >= 31) {
            b = new ContentPayload.PlatformBuilder(data, 2);
        }
        else {
            b = new ContentPayload.CompatBuilder(data, 2);
        }
        b.setLinkUri(impl.getLinkUri());
        b.setExtras(bundle);
        return ViewSupport.receiveContent(editorView, b.build()) == null;
    }

    @Override
    public final void d(Object obj) {
        switch (this.kind) {
            case 1:
                BsNewChartFragment fragment = (BsNewChartFragment) this.target;
                androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
                BsNewChartFragment.Companion companion = BsNewChartFragment.companion;
                NullChecks.checkParameterNotNull(fragment, AppUtils2.decode("", ""));
                if (result.a == -1) {
                    Intent intent = result.b;
                    if (intent != null && intent.getBooleanExtra(AppUtils2.decode("", ""), false)) {
                        fragment.firstLoad = true;
                    }
                }
                return;
            default:
                GuideLanguageActivity guideLanguageActivity = (GuideLanguageActivity) this.target;
                Boolean x = (Boolean) obj;
                PropertyRef<Object>[] kProperty = GuideLanguageActivity.propertyDelegates;
                NullChecks.checkParameterNotNull(guideLanguageActivity, AppUtils2.decode("", ""));
                guideLanguageActivity.awaitingResult = false;
                String eventName = AppUtils2.decode("", "");
                NullChecks.checkValueNotNull(x, AppUtils2.decode("", ""));
                String first;
                String second;
                if (x.booleanValue()) {
                    first = "";
                    second = "";
                }
                else {
                    first = "";
                    second = "";
                }
                AppUtils.join(eventName, AppUtils2.decode(first, second), new String[]{AppUtils2.decode("", "")}, "&");
                return;
        }
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 4:
                PlayerImpl player = (PlayerImpl) this.target;
                ((Player.Listener) obj).onStateChanged(player.state);
                break;
            default:
                ((SyncCallback) obj).onSyncRequested();
        }
    }

    @Override
    public final Object then(Task task) {
        ReportSender sender = (ReportSender) this.target;
        sender.getClass();
        boolean successful = task.isSuccessful();
        if (successful) {
            TaskResult taskResult = (TaskResult)task.getResult();
            ReportLogger logger = ReportLogger.DEFAULT;
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + taskResult.getReportId());
            File file = taskResult.getReportFile();
            if (file.delete()) {
                logger.debug("Deleted report file: " + file.getPath());
            }
            else {
                logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
            }
        }
        else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        }
        if (!successful) {
            return Boolean.valueOf(false);
        }
        return true;
    }
}
