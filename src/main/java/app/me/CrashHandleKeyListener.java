/*
 * Closes the crash-handling activity when its dialog receives the back key, reacting to the key
 * code alone, whatever the event's action.
 */
package app.me;

import android.content.DialogInterface;
import android.view.KeyEvent;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.EntranceCrashHandleActivity;

public final class CrashHandleKeyListener implements DialogInterface.OnKeyListener {

    public final EntranceCrashHandleActivity activity;


    public CrashHandleKeyListener(EntranceCrashHandleActivity entranceCrashHandleActivity) {
        this.activity = entranceCrashHandleActivity;
    }


    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back key closes the activity
        if (keyCode == 4) {
            this.activity.finish();
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still runs
        // after finish().
        return false;
    }
}
