package bradalix;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.collection.ArrayMap;
import androidx.core.util.Pools;

/**
 * The type field selects the layout. 0 is a graph whose creativeId holds an ArrayMap of edge lists, 1
 * holds the given values with a plain lock object, and 2 describes an ad with Id, CreativeId and
 * AdSystem strings.
 */
public final class GraphNode {
    public final Object creativeId;
    public final Object id;
    public final Object creativeAdId;
    public final int type;
    public Object child;

    public GraphNode() {
        this.type = 0;
        this.id = new Pools.SimplePool(10);
        this.creativeId = new ArrayMap();
        this.creativeAdId = new ArrayList();
        this.child = new HashSet();
    }

    public GraphNode(Object creativeId, Object creativeAdId, Object id) {
        this.type = 1;
        this.child = new Object();
        this.creativeId = creativeId;
        this.creativeAdId = creativeAdId;
        this.id = id;
    }

    public static void instantiate(Object creativeId, Object creativeAdId, Object id) {
        new GraphNode(creativeId, creativeAdId, id);
    }

    /**
     * child is not set here and stays null until assigned. toString then leaves out the Child
     * line.
     */
    public GraphNode(String id, String creativeId, String adSystem) {
        this.type = 2;
        this.id = id;
        this.creativeId = creativeId;
        this.creativeAdId = adSystem;
    }

    // Depth-first visit that appends each node after all of its edges
    public final void visit(Object value, ArrayList ordered, HashSet visited) {
        // Already emitted values are skipped, so shared dependencies appear once.
        if (ordered.contains(value)) {
            return;
        }
        // visited holds only the current recursion path, so seeing a value again on it means a
        // cycle.
        if (visited.contains(value)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(value);
        // Only type 0 nodes hold the ArrayMap here. Values without an entry are leaves.
        ArrayList edgesForT = (ArrayList) ((ArrayMap) this.creativeId).getOrDefault(value, null);
        if (edgesForT != null) {
            int size = edgesForT.size();
            for (int i = 0; i < size; i++) {
                visit(edgesForT.get(i), ordered, visited);
            }
        }
        // Removed on return so a value reached by two paths is not taken as a cycle. For edges a→b
        // and b→c, visiting a yields [c, b, a].
        visited.remove(value);
        ordered.add(value);
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 2:
                StringBuilder sb = new StringBuilder("Id:");
                sb.append((String) this.id);
                sb.append(" CreativeId:");
                sb.append((String) this.creativeId);
                sb.append(" AdSystem:");
                sb.append((String) this.creativeAdId);
                if (((GraphNode) this.child) != null) {
                    sb.append("\nChild: ");
                    sb.append(((GraphNode) this.child).toString());
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public final Object getCreativeId() {
        // The empty block waits until no other thread holds child's monitor before returning.
        synchronized (this.child) {
        }
        return this.creativeId;
    }
}
