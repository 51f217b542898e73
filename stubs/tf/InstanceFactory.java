// Stand-in for a Firebase internal factory interface (not served) that hands out a new deque per call.
package tf;

public interface InstanceFactory {
    Object createDeque();
}
