// Stand-in for a play-services-measurement internal flag provider interface (not served).
package zb;

public interface ValueProvider {
    Object provide();
}
