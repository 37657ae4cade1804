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

    public Map<K, V> b() {
        if (this.contributions.isEmpty()) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(this.contributions);
    }
}
