package kb;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Dagger's MapBuilder under the short name the app's compiled code uses: h_2(n) makes room for n
 * entries, d(key, value) adds one (a later value for the same key replaces the earlier one), b()
 * gives the map, which keeps the order of insertion and cannot be changed.
 */
public final class h_2<K, V> {
    private final Map<K, V> contributions;

    public h_2(int size) {
        this.contributions = new LinkedHashMap<>(size * 4 / 3 + 1);
    }

    public h_2<K, V> d(K key, V value) {
        this.contributions.put(key, value);
        return this;
    }

    /** The same as d, in the form the auth component calls: a fragment class and its injector factory. */
    public void putFactory(K key, V value) {
        d(key, value);
    }

    public Map<K, V> b() {
        if (this.contributions.isEmpty()) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(this.contributions);
    }

    /** The same as b. */
    public Map<K, V> getMap() {
        return b();
    }
}
