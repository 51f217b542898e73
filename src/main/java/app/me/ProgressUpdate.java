package app.me;

/** Shows the measure progress (0..100) as a percentage on the measure tab. */
public final class ProgressUpdate implements Runnable {

    public final HeartRateFragment owner;
    public final int progress;

    public ProgressUpdate(HeartRateFragment heartRateFragment, int progress) {
        this.owner = heartRateFragment;
        this.progress = progress;
    }

    @Override
    public final void run() {
        owner.getBinding().tvProgress.setText(progress + "%");
    }
}
