// Stand-in for a library lock object (not served) that a dead role of app.bmi.util.BmiCalculator creates.
package app.sync;

public final class Mutex {
    public final boolean locked;

    public Mutex(boolean locked) {
        this.locked = locked;
    }
}
