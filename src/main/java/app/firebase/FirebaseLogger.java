/*
 * Serves several roles chosen by the constructor's type code. A static debug logger either prints
 * to logcat or queues a timestamped event on the crash reporter's session. A transcoder turns a
 * decoded result's byte buffer into a byte array result, and a factory builds executors.
 * getInstance caches one type-0 instance in a static field.
 */
package app.firebase;

import android.util.Log;

import buffers.BufferUtils;

import bytes.ByteResult;

import app.cache.Options;

import crash.CrashReporter;

import factory.MapFactory;

import app.gif.ResultHolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import metrics.MetricProvider;

import reporting.EventQueue;
import reporting.LogEvent;
import reporting.SessionState;

import resource.Task2;

import tasks.TaskExecutor;
import tasks.ThreadFactories;

import transform.ResponseTransformer;

import app.util.AppUtils;

public final class FirebaseLogger implements ResponseTransformer, MetricProvider, MapFactory {
    /**
     * Filled lazily by getInstance; since it is public and mutable, any assignment changes what
     * later getInstance calls return.
     */
    public static FirebaseLogger instance;
    /**
     * Selects what create builds: 4 gives a TaskExecutor, any other value a single-thread
     * executor.
     */
    public final int type;

    public FirebaseLogger(int i) {
        this.type = i;
    }

    public static FirebaseLogger getInstance() {
        if (instance == null) {
            instance = new FirebaseLogger(0);
        }
        return instance;
    }

    /**
     * When AppUtils.enabled is set, the message goes only to logcat under the tag FIREBASE_log and
     * is not queued. Otherwise null or empty messages are dropped, and the rest become LogEvents
     * stamped with milliseconds since the session start and submitted to the event queue's worker.
     * Exceptions are printed and caught here, so a logging failure does not reach the caller.
     */
    public static void logDebug(String str) {
        try {
            if (AppUtils.enabled) {
                Log.e("FIREBASE_log", str);
            }
            if (str == null || str.equals("") || AppUtils.enabled) {
                return;
            }
            SessionState session = CrashReporter.getInstance().session;
            long elapsed = System.currentTimeMillis() - session.startTime;
            EventQueue eventQueue = session.eventQueue;
            LogEvent logEvent = new LogEvent(eventQueue, elapsed, str);
            eventQueue.worker.submit(logEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Task2 transcode(Task2 task2, Options options) {
        // Works on a read-only view of the decoder's data, so the reads below leave the decoder's
        // own buffer position and contents untouched.
        ByteBuffer buffer = ((ResultHolder) task2.get()).state.loader.decoder.getData().asReadOnlyBuffer();
        int bufferSize = BufferUtils.BUFFER_SIZE;
        BufferUtils.BackingArray backingArray;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            backingArray = new BufferUtils.BackingArray(buffer.array(), buffer.arrayOffset(), buffer.limit());
        } else {
            backingArray = null;
        }
        byte[] bytes;
        // Reuse the backing array when it spans the whole buffer, else copy the contents
        if (backingArray != null && backingArray.offset == 0 && backingArray.limit == backingArray.data.length) {
            bytes = buffer.array();
        } else {
            // The copy resets the position to 0 and reads up to the limit, so the array holds
            // every byte from the start, wherever the source position stood.
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new ByteResult(bytes);
    }

    @Override
    public final int getAmount() {
        return 1;
    }

    @Override
    public final String getType() {
        return "";
    }

    @Override
    public final Object create() {
        switch (this.type) {
            case 4:
                return new TaskExecutor();
            default:
                // Each call builds a new executor on the shared thread factory, and the caller
                // owns the returned executor.
                ExecutorService executorService = Executors.newSingleThreadExecutor(ThreadFactories.threadFactory);
                AppUtils.checkProvidesNotNull(executorService);
                return executorService;
        }
    }
}
