/*
 * Closes the given loading dialog when run, doing nothing if it is no longer showing.
 */
package ui.dialog;

public final class DismissRunnable implements Runnable {
    public final FullLoadingDialog dialog;

    public DismissRunnable(FullLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
