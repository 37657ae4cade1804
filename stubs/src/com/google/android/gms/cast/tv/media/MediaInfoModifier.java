// Stand-in for the Google Cast TV receiver SDK (com.google.android.gms.cast.tv), which no registry here serves:
// only the members this app calls.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaTrack;

import org.json.JSONObject;

import java.util.List;

/** Overrides of the reported media info; null leaves the player's value. */
public class MediaInfoModifier {
    public String contentId;
    /** -1 unknown, 0 none, 1 buffered, 2 live. */
    public Integer streamType;
    public String contentType;
    public MediaMetadataModifier mediaMetadataModifier;
    /** In ms. */
    public Long streamDuration;
    public List<MediaTrack> mediaTracks;
    public Object textTrackStyle;
    public JSONObject customData;
    public List adBreaks;
    public List adBreakClips;
    public String entity;
    public Object vmapAdsRequest;
    /** In ms since the epoch. */
    public Long startAbsoluteTime;
    public String textTrackStyleId;

    /** Drops every override. */
    public void clear() {
        contentId = null;
        streamType = null;
        contentType = null;
        mediaMetadataModifier = null;
        streamDuration = null;
        mediaTracks = null;
        textTrackStyle = null;
        customData = null;
        adBreaks = null;
        adBreakClips = null;
        entity = null;
        vmapAdsRequest = null;
        startAbsoluteTime = null;
        textTrackStyleId = null;
    }
}
