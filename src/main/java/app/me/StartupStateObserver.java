package app.me;

import androidx.lifecycle.Observer;

import vd.b_2;

public final class StartupStateObserver implements Observer<Object> {

    public final MeFragment owner;


    public StartupStateObserver(MeFragment meFragment) {
        this.owner = meFragment;
    }


    @Override
    public final void onChanged(Object t) {
        Boolean state = (Boolean) t;
        if (Boolean.TRUE.equals(state)) {
            b_2.x(this.owner).h(new MeFragment.FeedbackToastCoroutine(this.owner, null));
        }
    }
}
