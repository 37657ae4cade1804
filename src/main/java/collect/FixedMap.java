package collect;

import java.util.LinkedHashMap;

/**
 * Builds the components' fixed injector maps: sized up front for the number of put calls, kept in
 * insertion order.
 */
public final class FixedMap {

    private FixedMap() {
    }

    public static final class MapBuilder<K, V> {
        private final LinkedHashMap<K, V> entries;

        public MapBuilder(int expectedSize) {
            // Room for expectedSize entries without a rehash at the default load factor.
            entries = new LinkedHashMap<>(expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1));
        }

        public MapBuilder<K, V> put(K key, V value) {
            entries.put(key, value);
            return this;
        }

        public WorkerFactoryMap<K, V> build() {
            return new WorkerFactoryMap<>(entries);
        }
    }
}
