package cast.request;

import java.util.List;

import cast.internal.MediaTracks;
import cast.internal.StreamState;
import json.JsonObject2;

/**
 * Changes to the media information the receiver reports. A null field leaves that part of the
 * media information as it is.
 */
public final class MediaInfoUpdate {
    public String contentId;
    public Integer streamType;
    public String contentType;
    public MetadataUpdate metadataUpdate;
    public Long duration;
    public List queueItems;
    public StreamState streamState;
    public JsonObject2 customData;
    public List breaks;
    public List queueItemIds;
    public String entity;
    public MediaTracks tracks;
    public Long startAbsoluteTime;
    public String textTrackStyleId;
}
