// Stand-in for play-services-measurement's internal list of flag suppliers (not served): none here.
package zb;

import java.util.Collections;
import java.util.List;

public final class v2_2 {
    public static final List a_5 = Collections.emptyList();
}
