/*
 * Adapts a Kotlin one-argument function to a LiveData Observer. Each emitted value is handed
 * unchanged to the handler supplied at construction.
 */
package app.bs;

import androidx.lifecycle.Observer;

import com.android.module.bs.ui.BsTrackerFragment;

import app.util.AppUtils2;

public final class LiveDataObserver implements Observer {
    public final kotlin.jvm.functions.Function1 handler;

    public LiveDataObserver(BsDataHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onChanged(Object obj) {
        int index = BsTrackerFragment.DEFAULT_INDEX;
        String name = AppUtils2.decodeString("", "");
        kotlin.jvm.functions.Function1 handler = this.handler;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, name);
        // The function's return value is discarded, since onChanged returns nothing.
        handler.invoke(obj);
    }
}
