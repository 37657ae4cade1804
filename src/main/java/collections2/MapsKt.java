/*
 * Turns a LinkedHashMap into a list of key–value Pairs in the map's iteration order. An empty map
 * returns the shared SettingsViewModel.INSTANCE object rather than a new list. A single entry goes
 * through androidx.activity.m_2.w, and two or more entries build a presized ArrayList.
 */
package collections2;

import kotlin.Pair;
import runtime.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MapsKt extends MapsBase {
    public static final List toList(LinkedHashMap linkedHashMap) {
        Intrinsics.checkNotNullParameter(linkedHashMap, "<this>");
        int size = linkedHashMap.size();
        if (size == 0) {
            return SettingsViewModel.INSTANCE;
        }
        Iterator it = linkedHashMap.entrySet().iterator();
        // Checks emptiness again through the iterator itself, in case iteration yields nothing
        // despite a non-zero size.
        if (!it.hasNext()) {
            return SettingsViewModel.INSTANCE;
        }
        Map.Entry entry = (Map.Entry) it.next();
        if (!it.hasNext()) {
            return androidx.activity.m_2.w(new Pair<>(entry.getKey(), entry.getValue()));
        }
        // Worked case: {a=1, b=2, c=3} gives capacity 3 and the pairs (a,1), (b,2), (c,3), in that
        // order.
        ArrayList arrayList = new ArrayList<>(linkedHashMap.size());
        arrayList.add(new Pair(entry.getKey(), entry.getValue()));
        do {
            Map.Entry entry2 = (Map.Entry) it.next();
            arrayList.add(new Pair(entry2.getKey(), entry2.getValue()));
        } while (it.hasNext());
        return arrayList;
    }
}
