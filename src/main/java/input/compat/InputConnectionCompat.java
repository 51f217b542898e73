/*
 * Wraps an input connection so committed content goes first to a listener as a compat object. If
 * the listener returns true, the content counts as handled; otherwise the wrapped connection
 * commits it.
 */
package input.compat;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class InputConnectionCompat extends InputConnectionWrapper {
    public final CommitListener inputListener;

    public InputConnectionCompat(InputConnection inputConnection, ForwardingCallback listener) {
        // Passing false makes the wrapper immutable, so its target cannot be replaced later.
        super(inputConnection, false);
        inputListener = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        // The listener gets null when the info is null or the device runs below API 25.
        InputContentInfoCompat inputContentInfoCompat = inputContentInfo == null ? null : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? new InputContentInfoCompat(new InputContentInfoCompat.ApiLevel25Impl(inputContentInfo)) : null;
        return ((ForwardingCallback) this.inputListener).commitContentCompat(inputContentInfoCompat, i, bundle) ? true : super.commitContent(inputContentInfo, i, bundle);
    }
}
