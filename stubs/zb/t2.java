// Stand-in for a play-services-measurement internal supplier interface (not served).
package zb;

public interface t2 {
    Object zza();
}
