/*
 * When the observed boolean becomes true, starts FeedbackToastCoroutine with the Me fragment; null
 * or false do nothing.
 */
package app.me;

import androidx.lifecycle.Observer;

public final class StartupStateObserver implements Observer<Object> {

    public final MeFragment owner;


    public StartupStateObserver(MeFragment meFragment) {
        this.owner = meFragment;
    }


    @Override
    public final void onChanged(Object t) {
        Boolean state = (Boolean) t;
        if (Boolean.TRUE.equals(state)) {
            FeedbackToastCoroutineKt.FeedbackToastCoroutine(this.owner);
        }
    }
}
