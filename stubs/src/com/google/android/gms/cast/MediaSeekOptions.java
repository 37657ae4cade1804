// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

/** Where a cast seek goes, and whether playback resumes or pauses after it. */
public class MediaSeekOptions {

    private final long position;
    /** 0 keeps the play/pause state, 1 plays, 2 pauses. */
    private final int resumeState;
    /** Seeks to the live edge of a live stream, ignoring position. */
    private final boolean isSeekToInfinite;

    MediaSeekOptions(long position, int resumeState, boolean isSeekToInfinite) {
        this.position = position;
        this.resumeState = resumeState;
        this.isSeekToInfinite = isSeekToInfinite;
    }

    public long getPosition() {
        return position;
    }

    public static class Builder {
        private long position;
        private int resumeState;
        private boolean isSeekToInfinite;

        public Builder setPosition(long position) {
            this.position = position;
            return this;
        }

        public Builder setResumeState(int resumeState) {
            this.resumeState = resumeState;
            return this;
        }

        public Builder setIsSeekToInfinite(boolean isSeekToInfinite) {
            this.isSeekToInfinite = isSeekToInfinite;
            return this;
        }

        public MediaSeekOptions build() {
            return new MediaSeekOptions(position, resumeState, isSeekToInfinite);
        }
    }
}
