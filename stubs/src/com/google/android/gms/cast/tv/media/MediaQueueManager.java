// Stand-in for the Google Cast TV receiver SDK (com.google.android.gms.cast.tv), which no registry here serves:
// only the members this app calls.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;

import java.util.List;

/** The receiver's queue as it reports it to senders. */
public class MediaQueueManager {
    public MediaQueueData queueData;
    public Integer currentItemId;
    public Integer repeatMode;
    public List<MediaQueueItem> queueItems;
    /** The id the next queue item gets; ids keep rising for the receiver's whole life. */
    public int nextItemId = 1;
}
