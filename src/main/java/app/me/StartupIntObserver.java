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
        this.owner.refreshViews();
        if (state != null) {
            if (state.intValue() == 0) {
                this.owner.updateSyncState(true);
                a2.c_2.E(il.c1_2.a, null, 0, new SyncHeartRateCoroutine(null, null), 3);
            } else if (state.intValue() == 2) {
                this.owner.updateSyncState(false);
            }
        }
    }
}
