/*
 * Watches a boolean save result and, on true, launches HeartRateFragment.HeartRateSaveJob in the
 * fragment's lifecycle scope, which runs it only while the fragment is at least started.
 */
package app.me;

import androidx.lifecycle.Observer;

import androidx.lifecycle.LifecycleOwnerKt;

public final class HeartRateSaveObserver implements Observer<Object> {

    public final HeartRateFragment owner;


    public HeartRateSaveObserver(HeartRateFragment heartRateFragment) {
        this.owner = heartRateFragment;
    }


    @Override
    public final void onChanged(Object t) {
        Boolean saved = (Boolean) t;
        // Null and false are both ignored.
        if (Boolean.TRUE.equals(saved)) {
            LifecycleOwnerKt.getLifecycleScope(this.owner).launchWhenStarted(new HeartRateFragment.HeartRateSaveJob(this.owner, null));
        }
    }
}
