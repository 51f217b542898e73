// Stand-in for the ads mediation SDK's ad-unit list callback (not served): receives the ad units to load.
package k7;

import java.util.List;

public interface a_2 {
    void addAll(List units);
}
