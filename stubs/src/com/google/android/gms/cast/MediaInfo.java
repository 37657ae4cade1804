// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The media a cast session plays. The one-letter fields are the ones the receiver code writes
 * through the writer x; types the SDK keeps in its own classes are held as Object here.
 */
public class MediaInfo implements Parcelable {

    /** Duration of a stream whose length is not known. */
    public static final long y = -1L;

    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            String contentId = in.readString();
            int streamType = in.readInt();
            String contentType = in.readString();
            long duration = in.readLong();
            List<MediaTrack> tracks = in.createTypedArrayList(MediaTrack.CREATOR);
            String customDataJson = in.readString();
            String entity = in.readString();
            long startAbsoluteTime = in.readLong();
            String hlsSegmentFormat = in.readString();
            String hlsVideoSegmentFormat = in.readString();
            String textTrackStyleId = in.readString();
            String contentUrl = in.readString();
            return new MediaInfo(contentId, streamType, contentType, null, duration, tracks, null, customDataJson,
                    null, null, entity, null, startAbsoluteTime, hlsSegmentFormat, hlsVideoSegmentFormat,
                    textTrackStyleId, contentUrl);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    /** The content id. */
    public String f;
    /** The stream type: -1 unknown, 0 none, 1 buffered, 2 live. */
    public int g;
    /** The content type. */
    public String h;
    /** The metadata. */
    public Object i;
    /** The stream duration in ms, or y. */
    public long j;
    /** The media tracks. */
    public List<MediaTrack> k;
    /** The text track style. */
    public Object l;
    /** The ad breaks. */
    public List n;
    /** The ad break clips. */
    public List o;
    /** The entity. */
    public String p;
    /** The ads request. */
    public Object q;
    /** The start absolute time, or -1. */
    public long r;
    public String hlsSegmentFormat;
    public String hlsVideoSegmentFormat;
    /** The text track style id. */
    public String t;
    public String contentUrl;
    public String customDataJson;
    /** The custom data. */
    public Object w;
    /** Writes the fields above. */
    public final a_2 x = new a_2(this);

    public MediaInfo(String contentId, int streamType, String contentType, Object metadata, long duration,
                     List mediaTracks, Object textTrackStyle, String customDataJson, List adBreaks,
                     List adBreakClips, String entity, Object adsRequest, long startAbsoluteTime,
                     String hlsSegmentFormat, String hlsVideoSegmentFormat, String textTrackStyleId,
                     String contentUrl) {
        this.f = contentId;
        this.g = streamType;
        this.h = contentType;
        this.i = metadata;
        this.j = duration;
        this.k = mediaTracks;
        this.l = textTrackStyle;
        this.customDataJson = customDataJson;
        this.n = adBreaks;
        this.o = adBreakClips;
        this.p = entity;
        this.q = adsRequest;
        this.r = startAbsoluteTime;
        this.hlsSegmentFormat = hlsSegmentFormat;
        this.hlsVideoSegmentFormat = hlsVideoSegmentFormat;
        this.t = textTrackStyleId;
        this.contentUrl = contentUrl;
        if (customDataJson != null) {
            try {
                this.w = new JSONObject(customDataJson);
            } catch (JSONException e) {
                this.customDataJson = null;
            }
        }
    }

    /** The custom data the media was loaded with, null when it has none. */
    public JSONObject getCustomData() {
        return (JSONObject) w;
    }

    public MediaMetadata getMetadata() {
        return (MediaMetadata) i;
    }

    public String getContentId() {
        return f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(f);
        out.writeInt(g);
        out.writeString(h);
        out.writeLong(j);
        out.writeTypedList(k);
        out.writeString(customDataJson);
        out.writeString(p);
        out.writeLong(r);
        out.writeString(hlsSegmentFormat);
        out.writeString(hlsVideoSegmentFormat);
        out.writeString(t);
        out.writeString(contentUrl);
    }

    /** The writer of a MediaInfo: callers set the fields of this$0. */
    public static final class a_2 {
        public final MediaInfo this$0;

        a_2(MediaInfo owner) {
            this.this$0 = owner;
        }
    }
}
