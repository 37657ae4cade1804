package collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The read-only map of injector factory providers that a component hands to a ComponentGraph,
 * keyed by target class (or by class name). {@link FixedMap.MapBuilder} builds it.
 */
public final class WorkerFactoryMap<K, V> extends AbstractMap<K, V> {

    @SuppressWarnings("rawtypes")
    public static final WorkerFactoryMap EMPTY = new WorkerFactoryMap<>(Collections.emptyMap());

    private final Map<K, V> entries;

    WorkerFactoryMap(Map<K, V> entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return entries.entrySet();
    }

    @Override
    public V get(Object key) {
        return entries.get(key);
    }
}
