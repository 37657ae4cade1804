package cast.internal;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The media status the receiver is about to report: the media, the supported-command flags, the
 * queue and the break and live-range state. The writer in builder changes the status it belongs
 * to.
 */
public final class MediaStatusData {
    public MediaInfo mediaInfo;
    /** The supported media commands, one bit each. */
    public long playerState;
    public long[] queueIds = new long[0];
    public ReceiverInfo receiverInfo;
    public LiveSeekableRange liveRange;
    public BreakStatus breakStatus;
    public int currentItemId;
    public int loadingItemId;
    /** The queue items to report when the queue manager holds none. */
    public List fallbackItems;
    /** The queue items reported with this status. */
    public List queueItems;
    public final Writer builder = new Writer(this);

    /** Reports a copy of list as the queue items. */
    public void setQueueItems(List list) {
        this.queueItems = new ArrayList(list);
    }

    /** Writes the fields of the status it was made for. */
    public static final class Writer {
        public final MediaStatusData outer;

        Writer(MediaStatusData outer) {
            this.outer = outer;
        }
    }
}
