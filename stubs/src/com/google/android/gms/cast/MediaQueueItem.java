// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

/** One item of a cast queue: its media and the id the receiver gave it. */
public class MediaQueueItem {
    private final MediaInfo media;
    private int itemId;

    MediaQueueItem(MediaInfo media, int itemId) {
        this.media = media;
        this.itemId = itemId;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public static class Builder {
        private final MediaInfo media;
        private int itemId;

        public Builder(MediaInfo media) {
            this.media = media;
        }

        public Builder setItemId(int itemId) {
            this.itemId = itemId;
            return this;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(media, itemId);
        }
    }
}
