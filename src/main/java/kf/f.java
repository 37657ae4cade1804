package kf;

import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;

/**
 * A provider of a map whose values are providers (Dagger's map provider factory): get() returns
 * the map it was built with, unmodifiable.
 */
public final class f<K, V> implements d_2<Map<K, Provider<V>>> {
    private final Map<K, Provider<V>> contributingMap;

    public f(Map<K, Provider<V>> contributingMap) {
        this.contributingMap = Collections.unmodifiableMap(contributingMap);
    }

    @Override
    public Map<K, Provider<V>> get() {
        return contributingMap;
    }
}
