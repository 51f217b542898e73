/*
 * Reacts to an integer state for the Me screen by first refreshing the setting items, then turning
 * the fit switch on and starting a heart-rate sync for 0, or turning it off for 2.
 */
package app.me;

import androidx.lifecycle.Observer;

import app.fitness.SyncHeartRateCoroutine;

public final class StartupIntObserver implements Observer<Object> {

    public final MeFragment owner;


    public StartupIntObserver(MeFragment meFragment) {
        this.owner = meFragment;
    }


    @Override
    public final void onChanged(Object input) {
        Integer state = (Integer) input;
        this.owner.getContainerView().updateSettingItems();
        // Null and any other value change only the setting items, leaving the switch as it was.
        if (state != null) {
            if (state.intValue() == 0) {
                this.owner.updateFitSwitch(true);
                // The sync runs in GlobalScope, so it is not tied to the fragment's lifecycle.
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> SyncHeartRateCoroutine.INSTANCE.syncHeartRate(null, continuation));
            } else if (state.intValue() == 2) {
                this.owner.updateFitSwitch(false);
            }
        }
    }
}
