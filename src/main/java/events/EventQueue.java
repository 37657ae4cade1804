package events;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ids are handed out from 0 upward and never reused, so a removed id leaves a gap.
 */
public class EventQueue {

    public int nextId = 0;
    public ConcurrentHashMap<Integer, Identifiable> events = new ConcurrentHashMap<>();
    public HashSet<Integer> pendingRemovals = new HashSet<>();

    public final void add(Identifiable e) {
        e.setId(nextId);
        events.put(nextId++, e);
    }

    /**
     * dispatch(o) -- dispatch an event to all registered handlers. Handlers whose ids are pending
     * removal are collected while iterating and removed at the end of the dispatch call
     */

    public void dispatch(Event e) {
        ArrayList<Integer> dead = new ArrayList<Integer>();
        Identifiable eventObj;

        // Ids are visited in ascending order, so handlers run in the order they were added. Gaps
        // left by removed ids are skipped.
        for (int i = 0; i < nextId; i++) {
            eventObj = events.get(i);

            if (eventObj == null) {
                continue;
            }

            eventObj.dispatch(e);
            int id = eventObj.getId();

            // Matching ids are removed only after the loop. Nothing here clears pendingRemovals.
            if (pendingRemovals.contains(id)) {
                dead.add(id);
            }
        }

        for (int i : dead) {
            events.remove(i);
        }
    }
}
