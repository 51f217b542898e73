package app.bs;

import androidx.lifecycle.z_2;

import com.android.module.bs.ui.BsTrackerFragment;

import app.util.AppUtils2;

public final class LiveDataObserver implements z_2 {
    public final yk.l_2 handler;

    public LiveDataObserver(BsDataHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void a(Object obj) {
        int index = BsTrackerFragment.DEFAULT_INDEX;
        String name = AppUtils2.decodeString("", "");
        yk.l_2 handler = this.handler;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, name);
        handler.invoke(obj);
    }
}
