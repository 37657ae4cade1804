// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

import org.json.JSONException;
import org.json.JSONObject;

/** What a sender asks the receiver to load: the media, where to start, and the custom data. */
public class MediaLoadRequestData {
    private final MediaInfo mediaInfo;
    private final Boolean autoplay;
    private final long currentTime;
    private final double playbackRate;
    private final JSONObject customData;
    private final String credentials;
    /** A queue to load instead of mediaInfo; only senders build one, and none connects here. */
    private MediaQueueData queueData;
    private long[] activeTrackIds;

    MediaLoadRequestData(MediaInfo mediaInfo, Boolean autoplay, long currentTime, double playbackRate,
                         JSONObject customData, String credentials) {
        this.mediaInfo = mediaInfo;
        this.autoplay = autoplay;
        this.currentTime = currentTime;
        this.playbackRate = playbackRate;
        this.customData = customData;
        this.credentials = credentials;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public Boolean getAutoplay() {
        return autoplay;
    }

    public MediaQueueData getQueueData() {
        return queueData;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public String getCredentials() {
        return credentials;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    /** The request as the cast protocol's LOAD message carries it. */
    public JSONObject toJson() {
        try {
            // Unlike the Cast SDK, whose LOAD JSON carries the whole media info and also the queue
            // data and the active track ids, this stub writes only the media's contentId,
            // streamType and contentType besides autoplay, time, rate, custom data and
            // credentials.
            JSONObject json = new JSONObject().put("autoplay", autoplay).put("currentTime", currentTime / 1000.0)
                    .put("playbackRate", playbackRate);
            if (mediaInfo != null) {
                json.put("media", new JSONObject().put("contentId", mediaInfo.getContentId())
                        .put("streamType", mediaInfo.g).put("contentType", mediaInfo.h));
            }
            if (customData != null) {
                json.put("customData", customData);
            }
            if (credentials != null) {
                json.put("credentials", credentials);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request a LOAD message carries (see toJson). */
    public static MediaLoadRequestData fromJson(JSONObject json) {
        JSONObject media = json.optJSONObject("media");
        // This stub rebuilds the media from those three fields alone and never reads queue data or
        // active track ids, so getQueueData and getActiveTrackIds give null after fromJson, where
        // the SDK fills them from the message.
        MediaInfo mediaInfo = media == null ? null : new MediaInfo(media.optString("contentId"),
                media.optInt("streamType", -1), media.optString("contentType", null), null, -1L, null, null, null,
                null, null, null, null, -1L, null, null, null, null);
        return new MediaLoadRequestData(mediaInfo, json.optBoolean("autoplay", true),
                json.has("currentTime") ? Math.round(json.optDouble("currentTime") * 1000) : -1L,
                json.optDouble("playbackRate", 1.0), json.optJSONObject("customData"),
                json.optString("credentials", null));
    }

    public static class Builder {
        private MediaInfo mediaInfo;
        private Boolean autoplay = true;
        private long currentTime = -1L;
        private double playbackRate = 1.0;
        private JSONObject customData;
        private String credentials;

        public Builder setMediaInfo(MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
            return this;
        }

        public Builder setAutoplay(Boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        /** The position to start at in ms; -1 lets the receiver pick it. */
        public Builder setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        public Builder setPlaybackRate(double playbackRate) {
            this.playbackRate = playbackRate;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            this.customData = customData;
            return this;
        }

        public Builder setCredentials(String credentials) {
            this.credentials = credentials;
            return this;
        }

        public MediaLoadRequestData build() {
            return new MediaLoadRequestData(mediaInfo, autoplay, currentTime, playbackRate, customData, credentials);
        }
    }
}
