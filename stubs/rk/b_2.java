// Stand-in for the Kotlin stdlib's anonymous continuation that createCoroutineUnintercepted makes for a suspend
// block in an empty context: resuming it runs block(receiver, this) once.
package rk;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class b_2 extends kotlin.coroutines.jvm.internal.RestrictedContinuationImpl {
    private final Object receiver;
    private final Function2 block;
    private int label;

    public b_2(Object receiver, Continuation completion, Function2 block) {
        super(completion);
        this.receiver = receiver;
        this.block = block;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label++ == 0) {
            return block.invoke(receiver, this);
        }
        return result;
    }
}
