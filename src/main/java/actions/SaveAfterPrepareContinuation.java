/*
 * Holds what AddBmiDataActivity.saveAfterPrepare needs to carry across its suspension. When
 * resumed, it calls that function again with itself as the continuation.
 */
package actions;

import com.android.module.bmi.ui.AddBmiDataActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation of the suspending AddBmiDataActivity.saveAfterPrepare: keeps its state between the two steps. */
public final class SaveAfterPrepareContinuation extends ContinuationImpl {
    public Object L$0;
    public boolean Z$0;
    public boolean Z$1;
    public Object result;
    public int label;
    public final AddBmiDataActivity activity;

    public SaveAfterPrepareContinuation(AddBmiDataActivity activity, Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit keeps the step number in the low bits while marking this call as a
        // resume rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return AddBmiDataActivity.saveAfterPrepare(activity, null, false, false, this);
    }
}
