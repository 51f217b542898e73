package app.me;

import androidx.lifecycle.Observer;

import vd.b_2;

public final class HeartRateSaveObserver implements Observer<Object> {

    public final HeartRateFragment owner;


    public HeartRateSaveObserver(HeartRateFragment heartRateFragment) {
        this.owner = heartRateFragment;
    }


    @Override
    public final void onChanged(Object t) {
        Boolean saved = (Boolean) t;
        if (Boolean.TRUE.equals(saved)) {
            b_2.x(this.owner).h(new HeartRateFragment.HeartRateSaveJob(this.owner, null));
        }
    }
}
