/*
 * Bundles four callbacks that share three untyped fields, each cast to a different type depending
 * on which interface method runs. As a screen action it shows a prompt on an activity. As a cursor
 * function it turns stored event rows into records appended to a list supplied at construction. As
 * a listener event it reports that the player was released, and as a task continuation it
 * activates freshly fetched remote settings unless they are already active. The fields' runtime
 * types must match the method that will be called, because every cast is checked only when it
 * runs.
 */
package app.sync;

import android.app.Activity;
import android.database.Cursor;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import checks.NullChecks;
import configcache.CacheUpdate;
import configcache.CacheWrite;
import configcache.SettingsCache;
import configcache.SettingsSnapshot;
import dialogs.ResultDialog;
import encoding.PayloadEncoding;
import listeners.ListenerGroup;
import player.ResultContinuation;
import prompts.PromptPresenter;
import records.EventContext;
import records.EventRecord;
import records.Payload;
import remoteconfig.RemoteSettings;
import screens.ScreenActions;
import storage.EventStore;
import storage.StoredEvent;

public final class EventCursorTask
        implements ListenerGroup.Event,
        ScreenActions.ActivityAction,
        EventStore.CursorFunction,
        Continuation {
    public final Object owner;
    public final Object context;
    public final Object listener;

    public EventCursorTask(Object owner, Object context, Object listener) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void runWithActivity() {
        PromptPresenter presenter = (PromptPresenter) this.owner;
        Activity activity = (Activity) this.context;
        ResultDialog.Listener resultListener = (ResultDialog.Listener) this.listener;
        // All three captured values go through the null check before show is called with the
        // activity and listener.
        NullChecks.requireParam(presenter, "this$0");
        NullChecks.requireParam(activity, "$context");
        NullChecks.requireParam(resultListener, "$listener");
        presenter.show(activity, resultListener);
    }

    @Override
    public Object apply(Object o) {
        EventStore store = (EventStore) this.owner;
        List<StoredEvent> list = (List<StoredEvent>) this.context;
        EventContext teamId = (EventContext) this.listener;
        Cursor cursor = (Cursor) o;

        // Columns are read by position: 0 is the event id, 1 the name, 2 the event time, 3 the
        // uptime, 4 the encoding name, 5 the inline payload, 6 an optional code and 7 the inline
        // flag. The loop consumes the cursor to its end, and results reach the caller only through
        // the list, since the method returns null.
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            boolean inline = cursor.getInt(7) != 0;
            EventRecord.Builder builder = new EventRecord.Builder();
            builder.metadata = new HashMap<>();
            builder.setName(cursor.getString(1));
            builder.eventMillis = cursor.getLong(2);
            builder.uptimeMillis = cursor.getLong(3);
            if (inline) {
                String encodingName = cursor.getString(4);
                // A null encoding name falls back to the store's default encoding, and the chunked
                // branch below applies the same rule.
                builder.setPayload(new Payload(encodingName == null ? EventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName), cursor.getBlob(5)));
            } else {
                String encodingName = cursor.getString(4);
                PayloadEncoding policy = encodingName == null ? EventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                // Payloads that are not stored inline are joined from their chunks in sequence order
                Cursor payloadQuery = store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                byte[] bytes;
                try {
                    Cursor rows = payloadQuery;
                    ArrayList<byte[]> chunks = new ArrayList<>();
                    int totalLength = 0;
                    while (rows.moveToNext()) {
                        byte[] blob = rows.getBlob(0);
                        chunks.add(blob);
                        totalLength += blob.length;
                    }
                    // Chunks are copied in query order into one array sized by their summed
                    // lengths. For chunks of 3 and 5 bytes the array holds 8 bytes, and the second
                    // chunk starts at offset 3. When there are no chunk rows, the result is an
                    // empty array.
                    bytes = new byte[totalLength];
                    int offset = 0;
                    for (int index = 0; index < chunks.size(); index++) {
                        byte[] chunk = chunks.get(index);
                        System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                        offset += chunk.length;
                    }
                } finally {
                    // The chunk cursor is closed in finally, so it is released even if reading or
                    // copying a blob throws.
                    payloadQuery.close();
                }
                builder.setPayload(new Payload(policy, bytes));
            }
            // Column 6 may be SQL NULL. The code is set only when a value is present, which leaves
            // the builder's default otherwise.
            if (!cursor.isNull(6)) {
                builder.code = cursor.getInt(6);
            }
            // Each record is tagged with its row id and with the event context given at
            // construction.
            list.add(new StoredEvent(eventId, teamId, builder.build()));
        }
        return null;
    }

    @Override
    public void invoke(Object eventListener) {
        ((PlaybackEventListener) eventListener).onPlayerReleased();
    }

    @Override
    public Object then(Task task) {
        RemoteSettings settings = (RemoteSettings) this.owner;
        Task<SettingsSnapshot> fetchedTask = (Task<SettingsSnapshot>) this.context;
        Task<SettingsSnapshot> activeTask = (Task<SettingsSnapshot>) this.listener;
        Task result;
        // The result is false when the fetch failed or produced no snapshot. Otherwise the
        // snapshot is written to the activated cache on that cache's executor, the update step
        // runs only after the write succeeds, and the final value comes from the continuation on
        // the settings executor.
        if (fetchedTask.isSuccessful() && fetchedTask.getResult() != null) {
            SettingsSnapshot fetched = fetchedTask.getResult();
            // If reading the active settings failed, there is nothing to compare against, so
            // activation goes ahead as though no settings were active.
            if (activeTask.isSuccessful()) {
                SettingsSnapshot active = activeTask.getResult();
                // Nothing to activate when the fetched snapshot is already the active one
                if (active != null && fetched.fetchTime.equals(active.fetchTime)) {
                    return Tasks.forResult(Boolean.FALSE);
                }
            }
            SettingsCache cache = settings.activatedCache;
            CacheWrite write = new CacheWrite(cache, fetched);
            Executor executor = cache.executor;
            Task stored = Tasks.call(executor, write).onSuccessTask(executor, new CacheUpdate(cache, fetched));
            ResultContinuation continuation = new ResultContinuation(settings, 4);
            result = stored.continueWith(settings.executor, continuation);
        } else {
            result = Tasks.forResult(Boolean.FALSE);
        }
        return result;
    }
}
