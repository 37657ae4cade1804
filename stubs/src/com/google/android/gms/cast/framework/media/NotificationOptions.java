// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework.media;

import java.util.ArrayList;
import java.util.List;

/** How the cast media notification looks: its actions, icons, skip step and target activity. */
public class NotificationOptions {
    private final List<String> actions;
    private final int[] compatActionIndices;
    private final String targetActivityClassName;
    private final long skipStepMs;
    private final int pauseDrawableResId;
    private final int playDrawableResId;
    private final int smallIconDrawableResId;

    NotificationOptions(List<String> actions, int[] compatActionIndices, String targetActivityClassName,
                        long skipStepMs, int pauseDrawableResId, int playDrawableResId, int smallIconDrawableResId) {
        this.actions = actions;
        this.compatActionIndices = compatActionIndices;
        this.targetActivityClassName = targetActivityClassName;
        this.skipStepMs = skipStepMs;
        this.pauseDrawableResId = pauseDrawableResId;
        this.playDrawableResId = playDrawableResId;
        this.smallIconDrawableResId = smallIconDrawableResId;
    }

    public static final class Builder {
        /**
         * In this stub the actions start empty while the compact indices still default to {0, 1},
         * whereas the Cast SDK's builder starts with the toggle-playback and stop-casting actions.
         */
        private List<String> actions = new ArrayList<>();
        private int[] compatActionIndices = new int[]{0, 1};
        private String targetActivityClassName;
        private long skipStepMs = 10000L;
        /**
         * The three drawable ids stay 0 unless set in this stub, whereas the Cast SDK's builder
         * starts them at its own notification drawables.
         */
        private int pauseDrawableResId;
        private int playDrawableResId;
        private int smallIconDrawableResId;

        /** The actions shown, and which of them (by index) the compact view shows. */
        public Builder setActions(List<String> actions, int[] compatActionIndices) {
            if (actions == null || compatActionIndices == null) {
                throw new IllegalArgumentException("actions and compatActionIndices must not be null.");
            }
            for (int index : compatActionIndices) {
                if (index < 0 || index >= actions.size()) {
                    throw new IllegalArgumentException(
                            "Index " + index + " in compatActionIndices out of range: [0, " + (actions.size() - 1) + "]");
                }
            }
            this.actions = new ArrayList<>(actions);
            this.compatActionIndices = compatActionIndices.clone();
            return this;
        }

        public Builder setTargetActivityClassName(String targetActivityClassName) {
            this.targetActivityClassName = targetActivityClassName;
            return this;
        }

        public Builder setSkipStepMs(long skipStepMs) {
            if (skipStepMs <= 0L) {
                throw new IllegalArgumentException("skipStepMs must be positive.");
            }
            this.skipStepMs = skipStepMs;
            return this;
        }

        public Builder setPauseDrawableResId(int pauseDrawableResId) {
            this.pauseDrawableResId = pauseDrawableResId;
            return this;
        }

        public Builder setPlayDrawableResId(int playDrawableResId) {
            this.playDrawableResId = playDrawableResId;
            return this;
        }

        /** The status-bar icon of the notification. */
        public Builder setSmallIconDrawableResId(int smallIconDrawableResId) {
            this.smallIconDrawableResId = smallIconDrawableResId;
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions(actions, compatActionIndices, targetActivityClassName, skipStepMs,
                    pauseDrawableResId, playDrawableResId, smallIconDrawableResId);
        }
    }
}
