/*
 * Holds seven constraint controllers for battery, storage and network state and decides which work
 * ids none of them blocks. replaceWorkSpecs hands the current work specs to every controller.
 * filterEligibleWork then checks each id through areAllConstraintsMet and passes the eligible ids
 * to the listener. clearPendingWork empties the controllers' matched ids and unregisters them from
 * their trackers. Every method synchronizes on one shared lock object.
 */
package constraints;

import android.content.Context;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import executor.TaskExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import work.Logger;

public final class ConstraintsTracker implements ConstraintController.Callback {
    /**
     * Tag for the debug lines that name met or blocked work.
     */
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final ConstraintsCallback listener;
    public final ConstraintController<?>[] constraintControllers;
    /**
     * Guards the controllers' callbacks and id lists across all methods; Java monitors are
     * reentrant, so nested calls under it are allowed.
     */
    public final Object lock;

    public ConstraintsTracker(Context context, TaskExecutor taskExecutor, ConstraintsCallback listener) {
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        // Array order decides which controller is named in the log when several block the same id,
        // since the check stops at the first match.
        this.constraintControllers = new ConstraintController[]{new BatteryChargingController(appContext, taskExecutor), new BatteryNotLowController(appContext, taskExecutor), new StorageNotLowController(appContext, taskExecutor), new NetworkConnectedController(appContext, taskExecutor), new NetworkUnmeteredController(appContext, taskExecutor), new NetworkNotRoamingController(appContext, taskExecutor), new NetworkMeteredController(appContext, taskExecutor)};
        this.lock = new Object();
    }

    /** Returns false as soon as any controller currently constrains the given work. */
    public final boolean areAllConstraintsMet(String workSpecId) {
        synchronized (this.lock) {
            ConstraintController[] constraintControllers = this.constraintControllers;
            for (ConstraintController controller : constraintControllers) {
                Object currentValue = controller.currentValue;
                // A controller with no value yet never blocks, and it only blocks ids in its own
                // matching list. For example, if the network-connected controller reports
                // constrained and holds id "a", the method returns false for "a" and names that
                // controller.
                if (currentValue != null && controller.isConstrained(currentValue) && controller.matchingWorkIds.contains(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            // Also reached when no controller lists the id at all.
            return true;
        }
    }

    /**
     * Builds a fresh list of ids that pass every controller; an empty input gives the listener an
     * empty list.
     */
    public final void filterEligibleWork(ArrayList workSpec) {
        synchronized (this.lock) {
            ArrayList eligibleWorkIds = new ArrayList();
            Iterator e = workSpec.iterator();
            while (e.hasNext()) {
                String workSpecId = (String)e.next();
                // Takes the same lock again inside this block, which the reentrant monitor
                // permits.
                if (this.areAllConstraintsMet(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Constraints met for %s", workSpecId));
                    eligibleWorkIds.add(workSpecId);
                }
            }
            ConstraintsCallback listener = this.listener;
            // With no listener the eligible ids are only logged, not delivered.
            if (listener != null) {
                listener.onAllConstraintsMet(eligibleWorkIds);
            }
        }
    }

    /**
     * Runs three passes in order. The first detaches this tracker from each controller that has a
     * callback. The second replaces each controller's specs. The third reattaches this tracker
     * wherever it is not already the callback. Each callback change is followed by updateCallback
     * with the controller's current value.
     */
    public final void replaceWorkSpecs(Collection workSpecs) {
        synchronized (this.lock) {
            ConstraintController[] constraintControllers = this.constraintControllers;
            for (ConstraintController controller : constraintControllers) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            ConstraintController[] constraintControllers2 = this.constraintControllers;
            for (ConstraintController controller : constraintControllers2) {
                controller.replace(workSpecs);
            }
            ConstraintController[] constraintControllers3 = this.constraintControllers;
            for (ConstraintController controller : constraintControllers3) {
                // Reference check, so a controller already pointing at this tracker is not updated
                // twice.
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    /**
     * Only controllers with a non-empty id list are cleared and removed from their tracker; those
     * already empty are left untouched.
     */
    public final void clearPendingWork() {
        synchronized (this.lock) {
            ConstraintController[] constraintControllers = this.constraintControllers;
            for (ConstraintController controller : constraintControllers) {
                ArrayList constraintsSatisfied = controller.matchingWorkIds;
                if (!constraintsSatisfied.isEmpty()) {
                    constraintsSatisfied.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
