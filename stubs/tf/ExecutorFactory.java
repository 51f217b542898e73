// Stand-in for a Firebase internal factory interface (not served) that hands out a new map per call.
package tf;

public interface ExecutorFactory {
    Object h();
}
