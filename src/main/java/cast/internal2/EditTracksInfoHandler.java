/*
 * Turns an edit-tracks JSON request into an EditTracksInfoData, attaches a QueueEditMessageInfo as
 * the header's default handler, and passes the request, sender string and status callback to the
 * host's media handler. Each optional field is parsed leniently, so missing or malformed values
 * become null instead of failing the request.
 */
package cast.internal2;

import android.os.Parcelable;
import android.os.RemoteException;

import app.cast.internal.Constants;
import cast.internal.TextTrackStyle;
import cast.request.EditTracksInfoData;
import cast.request.RequestHeader;
import json.JsonArray2;
import json.JsonException;
import json.JsonObject2;

import java.util.regex.Pattern;

public final class EditTracksInfoHandler implements MediaMessageListener {
    public final MediaServiceHost receiver;

    public EditTracksInfoHandler(MediaServiceHost mediaServiceHost) {
        this.receiver = mediaServiceHost;
    }

    @Override
    public final void handle(String str, JsonObject2 jsonObject2, ChannelStatusCallback channelStatusCallback) throws RemoteException {
        MediaServiceHost mediaServiceHost = this.receiver;
        // getClass() is called only to fail fast with a NullPointerException when no host was
        // supplied.
        mediaServiceHost.getClass();
        Parcelable.Creator<EditTracksInfoData> creator = EditTracksInfoData.CREATOR;
        JsonArray2 activeTrackIdsArray = jsonObject2.getJsonArray("activeTrackIds");
        long[] activeTrackIds;
        try {
            Pattern pattern = Constants.PATTERN;
            // A null array leaves activeTrackIds null; otherwise each element is read as a long,
            // and one unreadable element makes the whole list null through the catch below.
            if (activeTrackIdsArray == null) {
                activeTrackIds = null;
            } else {
                activeTrackIds = new long[activeTrackIdsArray.length()];
                for (int i = 0; i < activeTrackIdsArray.length(); i++) {
                    activeTrackIds[i] = activeTrackIdsArray.getLong(i);
                }
            }
        } catch (JsonException e) {
            activeTrackIds = null;
        }
        String language = jsonObject2.has("language") ? jsonObject2.getString("language") : null;
        JsonObject2 textTrackStyleJson = jsonObject2.getJsonObject("textTrackStyle");
        TextTrackStyle textTrackStyle;
        // A malformed style object is logged and dropped, so the rest of the request still goes
        // through.
        if (textTrackStyleJson != null) {
            textTrackStyle = null;
            try {
                textTrackStyle = new TextTrackStyle();
                textTrackStyle.fromJson(textTrackStyleJson);
            } catch (JsonException e) {
                EditTracksInfoData.LOGGER.warn("Malformed textTrackStyle in EditTracksInfoData, ignoring this field", (Throwable) e);
                textTrackStyle = null;
            }
        } else {
            textTrackStyle = null;
        }
        // Both flags are tri-state: null when the key is absent, otherwise the stored boolean with
        // false as the fallback.
        Boolean isSuggestedLanguage = jsonObject2.has("isSuggestedLanguage") ? Boolean.valueOf(jsonObject2.getBoolean("isSuggestedLanguage", false)) : null;
        Boolean enableTextTracks = jsonObject2.has("enableTextTracks") ? Boolean.valueOf(jsonObject2.getBoolean("enableTextTracks", false)) : null;
        EditTracksInfoData editTracksInfoData = new EditTracksInfoData(RequestHeader.fromJson(jsonObject2), activeTrackIds, language, textTrackStyle, isSuggestedLanguage, enableTextTracks);
        QueueEditMessageInfo queueEditMessageInfo = new QueueEditMessageInfo(mediaServiceHost, str, editTracksInfoData);
        // The default handler is attached before dispatch, so the media handler receives a request
        // that already carries it.
        editTracksInfoData.header.defaultHandler = queueEditMessageInfo;
        mediaServiceHost.mediaHandler.editTracksInfo(str, editTracksInfoData, channelStatusCallback);
    }
}
