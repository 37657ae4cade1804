/*
 * Calls onClear(null) on every value in the search cache, in index order from 0 to the last, and
 * then empties the cache.
 */
package app.util3;

import search.SearchCache;

public final class CacheClearTask implements Runnable {
    public final SearchCache cache;

    public CacheClearTask(SearchCache cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        int size = this.cache.entries.size() - 1;

        // An empty cache gives size -1, so no callback runs before clear.
        if (size >= 0) {
            int i = 0;
            while (true) {
                this.cache.entries.valueAt(i).onClear(null);

                if (i == size) {
                    break;
                }
                i++;
            }
        }

        this.cache.entries.clear();
    }
}
