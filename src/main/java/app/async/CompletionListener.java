/*
 * Completes a Play Services TaskCompletionSource when a completion callback fires. A non-null
 * exception fails the task; otherwise it succeeds with the stored result. When awaitThread is set,
 * it first starts a thread that runs LatchRunnable with the owner runner and a one-count latch. It
 * then blocks the calling thread for up to two seconds on that latch before setting the result.
 * The trySet calls leave an already-completed source unchanged instead of throwing.
 */
package app.async;

import callback.CompletionCallback;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import tasks.TaskResult;
import tasks.ThreadPools;

import threads.LatchRunnable;

public final class CompletionListener implements CompletionCallback {
    public final TaskRunner owner;
    public final TaskCompletionSource taskSource;
    public final boolean awaitThread;
    public final TaskResult result;

    public CompletionListener(TaskRunner owner, TaskCompletionSource taskSource, boolean awaitThread, TaskResult result) {
        this.owner = owner;
        this.taskSource = taskSource;
        this.awaitThread = awaitThread;
        this.result = result;
    }

    @Override
    public final void onComplete(Exception e) {
        TaskRunner runner = owner;
        if (e != null) {
            taskSource.trySetException(e);
        } else if (awaitThread) {
            CountDownLatch latch = new CountDownLatch(1);
            new Thread(new LatchRunnable(5, runner, latch)).start();
            TimeUnit unit = TimeUnit.SECONDS;
            ExecutorService executor = ThreadPools.executor;
            // Wait up to two seconds for the latch, retrying on interrupts and restoring the flag afterwards
            boolean interrupted = false;
            try {
                // The deadline is fixed once, so after each interrupt the loop waits only for the
                // time left. If no time is left, the await call returns at once and the loop ends.
                long remainingNanos = unit.toNanos(2L);
                long end = System.nanoTime() + remainingNanos;
                while (true) {
                    try {
                        latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        // Reached whether the latch counted down or the wait timed out, because
                        // the await return value is ignored. The result is set in both cases.
                        break;
                    } catch (InterruptedException e2) {
                        interrupted = true;
                        remainingNanos = end - System.nanoTime();
                    }
                }
            } finally {
                // The interrupt flag is set again after the wait, so code further up the stack
                // still sees an interrupt that arrived during the wait.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            taskSource.trySetResult(result);
        } else {
            taskSource.trySetResult(result);
        }
    }

}
