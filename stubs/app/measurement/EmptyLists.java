// Stand-in for a play-services-measurement holder of an empty list (not served).
package app.measurement;

import java.util.Collections;
import java.util.List;

public final class EmptyLists {
    public static final List items = Collections.emptyList();
}
