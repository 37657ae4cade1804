// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

import java.util.List;

/** A queue a sender asks the receiver to load: its items, where to start and how to repeat. */
public class MediaQueueData {
    private final List<MediaQueueItem> items;
    private final int startIndex;
    private final int repeatMode;

    MediaQueueData(List<MediaQueueItem> items, int startIndex, int repeatMode) {
        this.items = items;
        this.startIndex = startIndex;
        this.repeatMode = repeatMode;
    }

    public List<MediaQueueItem> getItems() {
        return items;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getRepeatMode() {
        return repeatMode;
    }
}
