/*
 * LRU cache of up to 20 queue entries for a QueueManager; when an entry is evicted to make room,
 * its item id is added to the manager's staleIds.
 */
package app.cast.media;

import android.util.LruCache;
import cast.internal.CacheEntry;
import util.Preconditions;

public final class QueueCache extends LruCache {
    public final QueueManager owner;

    public QueueCache(QueueManager mgr) {
        super(20);
        this.owner = mgr;
    }

    @Override
    public final void entryRemoved(boolean evicted, Object key, Object value, Object newValue) {
        Integer itemId = (Integer)key;
        CacheEntry entry = (CacheEntry)value;
        CacheEntry value1 = (CacheEntry)newValue;
        // Removals by remove or by put replacement pass evicted false and are not recorded.
        if (evicted) {
            Preconditions.checkNotNull(this.owner.staleIds);
            this.owner.staleIds.add(itemId);
        }
    }
}
