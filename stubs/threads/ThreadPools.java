// Stand-in for an SDK's shared thread pool (myTarget/Firebase internals, not served) that
// app.bmi.history.CallbackHandler's dead task role reads.
package threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
}
