/*
 * Hands the dismiss of a dialog to HeartRateFragment.handleDialogDismiss, together with the
 * fragment and the HeartRateInfo given to the constructor.
 */
package app.me;

import android.content.DialogInterface;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo;

public final class HeartRateDismissListener implements DialogInterface.OnDismissListener {

    public final HeartRateFragment owner;
    /**
     * The record is fixed at construction and passed unchanged each time the dialog is dismissed.
     */
    public final HeartRateInfo info;


    public HeartRateDismissListener(HeartRateFragment heartRateFragment, HeartRateInfo heartRateInfo) {
        this.owner = heartRateFragment;
        this.info = heartRateInfo;
    }


    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        HeartRateFragment.handleDialogDismiss(this.owner, this.info);
    }
}
