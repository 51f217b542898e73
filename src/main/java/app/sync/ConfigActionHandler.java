/*
 * Adapts a loader callback and playback listener events through one object whose three untyped
 * fields are cast to concrete types only when the callback runs. When it fires, it first calls b
 * on the second object with the context, then passes the section and error code on, either
 * directly on the main thread or through the main executor. As a listener event, kind 0 reports
 * that a seek started and any other kind that a seek was processed.
 */
package app.sync;

import android.content.Context;
import android.os.Looper;

import com.my.target.a0_2;
import com.my.target.s0_2;

import adsupport.AdSection;
import adsupport.ErrorCode;
import adsupport.WorkThreads;
import handlers.ResultDelivery;
import listeners.ListenerGroup;

public final class ConfigActionHandler
        implements ListenerGroup.Event,
        a0_2.b_2 {
    public final int kind;
    public final Object handler;
    public final Object callback;
    public final Object context;

    public ConfigActionHandler(Object handler, Object callback, Object context, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void c(AdSection section, ErrorCode errorCode) {
        a0_2 loader = (a0_2) this.handler;
        s0_2 tracker = (s0_2) this.callback;
        Context appContext = (Context) this.context;
        tracker.b(appContext);
        if (loader.d != null) {
            // The result is handed over on the main thread only
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loader.d.c(section, errorCode);
                // The field is cleared after the call, so a repeated call on the main thread finds
                // it null and delivers nothing further.
                loader.d = null;
            } else {
                // Off the main thread, the same section and error code are wrapped in a runnable
                // and queued on the main executor instead of being passed on here.
                ResultDelivery delivery = new ResultDelivery(loader, section, errorCode, 1);
                WorkThreads.mainExecutor.execute(delivery);
            }
        }
    }

    @Override
    public final void invoke(Object listener) {
        switch (kind) {
            case 0:
                ((PlaybackEventListener) listener).onSeekStarted();
                return;
            default:
                ((PlaybackEventListener) listener).onSeekProcessed();
                return;
        }
    }
}
