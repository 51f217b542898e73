/*
 * Handles the positive button of the crash-handling dialog by passing the activity and its
 * notFoundMessage to AppState.handleCrash, marking the crash handled and finishing the activity.
 */
package app.me;

import android.content.DialogInterface;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.EntranceCrashHandleActivity;

import state.AppState;

public final class CrashHandleOkListener implements DialogInterface.OnClickListener {

    public final EntranceCrashHandleActivity activity;


    public CrashHandleOkListener(EntranceCrashHandleActivity entranceCrashHandleActivity) {
        this.activity = entranceCrashHandleActivity;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppState.handleCrash(this.activity, this.activity.notFoundMessage);
        // The flag is set only after handleCrash returns, so an exception there leaves it
        // unchanged.
        AppState.crashHandled = true;
        this.activity.finish();
    }
}
