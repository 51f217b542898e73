/*
 * Carries two untyped values whose types depend on which interface method is called. They may be
 * an upload task and event context for loading a batch, two tag handlers called in turn, a
 * collector for end-of-iteration reporting, or a callback and timer for a dialog result. Only the
 * method that matches how the object was built may be called, because the casts fail otherwise.
 */
package app.sync;

import android.util.SparseArray;

import callbacks.Callback;
import checks.NullChecks;
import dialogs.ResultDialog;
import filters.TagFilter;
import filters.TagMatch;
import lazyinit.LazyValue;
import listeners.EventFlags;
import listeners.ListenerGroup;
import locking.SyncGuard;
import records.EventContext;
import strings.StringCodec;
import timers.PromptTimer;
import upload.UploadTask;

public final class PairedCallback
        implements ListenerGroup.IterationFinished,
        ListenerGroup.Event,
        SyncGuard.Section,
        TagFilter.Handler,
        ResultDialog.Listener {
    public final Object first;
    public final Object second;

    public PairedCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object run() {
        UploadTask uploadTask = (UploadTask) this.first;
        EventContext eventContext = (EventContext) this.second;
        // The batch loaded from the upload task's event store for the given context becomes the
        // section's result.
        return uploadTask.eventStore.loadBatch(eventContext);
    }

    @Override
    public void handle(TagMatch match) {
        TagFilter.Handler tagMatchValue = (TagFilter.Handler) this.first;
        TagFilter.Handler tagMatchValue2 = (TagFilter.Handler) this.second;
        // Both handlers receive the same match, the first before the second, so an exception from
        // the first keeps the second from running.
        tagMatchValue.handle(match);
        tagMatchValue2.handle(match);
    }

    @Override
    public void onIterationFinished(Object listener, EventFlags flags) {
        PlaybackEventCollector collector = (PlaybackEventCollector) this.first;
        PlaybackEventListener eventListener = (PlaybackEventListener) listener;
        SparseArray<PlaybackEventListener.EventInfo> eventInfos = collector.eventInfos;
        SparseArray<PlaybackEventListener.EventInfo> selected = new SparseArray<>(flags.size());
        for (int i = 0; i < flags.size(); i++) {
            int type = flags.get(i);
            PlaybackEventListener.EventInfo eventInfo = eventInfos.get(type);
            // This throws NullPointerException when a flagged event type has no entry in the
            // collector, so every flag must have a recorded event info before onEvents is reached.
            eventInfo.getClass();
            selected.append(type, eventInfo);
        }
        eventListener.onEvents();
    }

    public void notifyResult(boolean result) {
        Callback callback = (Callback) this.first;
        PromptTimer timer = (PromptTimer) this.second;
        LazyValue lazy = PromptTimer.shared;
        NullChecks.requireParam(timer, StringCodec.decode("OmgPc0Aw", "DcbOI3Gw"));
        if (callback != null) {
            callback.invoke(result);
        }
        // The timer's start time is reset to 0 after the callback runs, whether or not a callback
        // was supplied.
        timer.startedAt = 0L;
    }

    @Override
    public void invoke(Object listener) {
        ((PlaybackEventListener) listener).onRenderedFirstFrame();
    }
}
