/*
 * Shows a thanks-for-sharing success message when the Me fragment's window regains focus after
 * ThanksFlags.shareDone was set, then clears the flag so each share shows it once.
 */
package app.me;

import android.view.ViewTreeObserver;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import state.ThanksFlags;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

    public final MeFragment owner;


    public WindowFocusListener(MeFragment meFragment) {
        this.owner = meFragment;
    }


    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // requireActivity below throws when the fragment is not attached, so it is only reached
        // while the fragment is added.
        if (this.owner.isAdded()) {
            if (hasFocus) {
                if (ThanksFlags.shareDone) {
                    com.brinevo.pudding.PuddingHelper.INSTANCE.showSuccess(this.owner.requireActivity(), this.owner.getString(R.string.thanks_for_sharing));
                    ThanksFlags.shareDone = false;
                }
            }
        }
    }
}
