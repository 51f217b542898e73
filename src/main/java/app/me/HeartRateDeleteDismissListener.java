/*
 * Passes a dialog's dismiss event, along with the fragment and the HeartRateInfo record captured
 * at construction, to HeartRateFragment.handleDialogDismiss.
 */
package app.me;

import android.content.DialogInterface;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo;

public final class HeartRateDeleteDismissListener implements DialogInterface.OnDismissListener {

    public final HeartRateFragment owner;
    /**
     * The record is bound when the listener is created, and the same instance is handed over on
     * dismiss.
     */
    public final HeartRateInfo info;


    public HeartRateDeleteDismissListener(HeartRateFragment heartRateFragment, HeartRateInfo heartRateInfo) {
        this.owner = heartRateFragment;
        this.info = heartRateInfo;
    }


    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        HeartRateFragment.handleDialogDismiss(this.owner, this.info);
    }
}
