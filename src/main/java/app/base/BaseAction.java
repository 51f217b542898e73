/*
 * Base for actions carrying two fixed ints, count and order; subclasses define how each
 * dispatches.
 */
package app.base;

import app.dispatch.Dispatcher;

public abstract class BaseAction {
    public final int count;
    public final int order;

    public BaseAction(int i, int i2) {
        this.count = i;
        this.order = i2;
    }

    public abstract void dispatch(Dispatcher dispatcher);
}
