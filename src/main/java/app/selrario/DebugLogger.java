/*
 * Debug logger that keeps its latest instance in a static field and formats values so that logs
 * show only their kind or rough size. Small numbers appear in full, larger ones as a range of
 * digits, booleans as text, throwables by class name, and anything else as a dash. The two discard
 * methods prefix "Discarding hit. " to a reason and log it with either the hit text or its
 * parameters joined as key=value pairs.
 */
package app.selrario;

import java.util.Map;
import java.util.Set;

public final class DebugLogger extends DebugBase {
    public static DebugLogger instance;

    public DebugLogger(AppContext appContext) {
        super(appContext);
    }

    @Override
    public final void setInstance() {
        // Synchronizes on the class, so the static instance field is written under the class lock.
        synchronized (DebugLogger.class) {
            instance = this;
        }
    }

    public static final String formatValue(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Integer) {
            // Widens Integer to Long so that both types share the magnitude branch.
            obj = Long.valueOf((long) ((Integer) obj).intValue());
        }
        if (obj instanceof Long) {
            // Values from -99 to 99 are returned exactly.
            if (Math.abs(((Long) obj).longValue()) < 100) {
                return String.valueOf(obj);
            }
            String str = String.valueOf(obj).charAt(0) == '-' ? "-" : "";
            // Example: 4567 has four digits, so the bounds are round(10^3) = 1000 and round(10^4 -
            // 1) = 9999.
            String strValueOf = String.valueOf(Math.abs(((Long) obj).longValue()));
            // reports only the order of magnitude, e.g. "100...999"
            return android.support.v4.media.b_2.e(str).append(Math.round(Math.pow(10.0d, strValueOf.length() - 1)))
                    .append("...").append(str).append(Math.round(Math.pow(10.0d, strValueOf.length()) - 1.0d))
                    .toString();
        }
        if (obj instanceof Boolean) {
            return String.valueOf(obj);
        }
        if (obj instanceof Throwable) {
            return obj.getClass().getCanonicalName();
        }
        return "-";
    }

    public final void logDiscardedHit(Hit hit, String str) {
        logWithData(hit.toString(), str.length() != 0 ? "Discarding hit. ".concat(str) : new String("Discarding hit. "));
    }

    public final void logDiscardedHitWithParams(String str, Map map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            // Keys and values are cast to String, so the map must hold only strings; an empty map
            // logs an empty data string.
            sb.append((String) entry.getKey()).append('=').append((String) entry.getValue());
        }
        logWithData(sb.toString(), str.length() != 0 ? "Discarding hit. ".concat(str) : new String("Discarding hit. "));
    }
}
