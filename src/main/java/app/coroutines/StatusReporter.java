/*
 * Adapts one object to two callback roles chosen by the caller. As a transaction block, it walks a
 * map of string keys to integer counts and records each count as a dropped event with an
 * invalid-payload reason in the delivery manager's metrics store. As a listener event, it calls
 * one of three sync callback methods picked by kind. Both fields are untyped and cast only at use.
 */
package app.coroutines;

import java.util.Map;
import java.util.Set;

import app.sync.SyncCallback;

import delivery.DeliveryManager;

import listeners.ListenerRegistry;

import metrics.EventDrop;

import transactions.TransactionGuard;

public final class StatusReporter implements TransactionGuard.Block, ListenerRegistry.Event {
    public final Object statusMap;
    public final int kind;
    public final Object tracker;

    public StatusReporter(int i, Object tracker, Object statusMap) {
        this.kind = i;
        this.tracker = tracker;
        this.statusMap = statusMap;
    }

    @Override
    public final Object execute() {
        DeliveryManager statusTracker = (DeliveryManager) this.tracker;
        Map statusMap = (Map) this.statusMap;
        // Throws NullPointerException here if the tracker is null, before any map entry is read.
        statusTracker.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) statusMap.entrySet()) {
            // A null count would throw on unboxing; the int is widened to long for the metrics
            // call.
            long count = ((Integer) entry.getValue()).intValue();
            statusTracker.metricsStore.recordDroppedEvent(count, EventDrop.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 2:
                ((SyncCallback) obj).onSyncStarted();
                break;
            case 3:
                ((SyncCallback) obj).onSyncCompleted();
                break;
            // Any kind other than 2 or 3, including 0, reports a failed sync.
            default:
                ((SyncCallback) obj).onSyncFailed();
        }
    }
}
