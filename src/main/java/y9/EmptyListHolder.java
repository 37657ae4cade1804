package y9;

import java.util.Collections;
import java.util.List;

/**
 * The shared empty list, for callers that start from no elements.
 */
public final class EmptyListHolder {
    public static final List EMPTY = Collections.emptyList();

    private EmptyListHolder() {
    }
}
