/*
 * Static helpers over MapField values. mergeMaps folds a second map into the first, and
 * validateEntries returns at once for an empty map.
 */
package cast.internal2;

import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

public final class MapFieldSchema {

public static final void validateEntries(int i, Object obj, Object obj2) {
    MapField mapField = (MapField) obj;
    MapEntryMetadata mapEntryMetadata = (MapEntryMetadata) obj2;
    if (mapField.isEmpty()) {
        return;
    }
    Iterator iterator = mapField.entrySet().iterator();
    if (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        entry.getKey();
        entry.getValue();
        Logger logger = Logs.LOGGER;
        // A non-empty map always fails here.
        throw null;
    }
}

public static final MapField mergeMaps(Object obj, Object obj2) {
    MapField mapField = (MapField) obj;
    MapField mapField2 = (MapField) obj2;
    // An empty source leaves the target untouched and returns it as is, even when it is immutable.
    if (!mapField2.isEmpty()) {
        // An immutable target is replaced by a mutable copy, so callers must use the returned map
        // rather than the one they passed in.
        if (!mapField.isMutable) {
            mapField = mapField.mutableCopy();
        }
        mapField.checkMutable();
        if (!mapField2.isEmpty()) {
            mapField.putAll(mapField2);
        }
    }
    return mapField;
}

public MapFieldSchema() {
}

}
