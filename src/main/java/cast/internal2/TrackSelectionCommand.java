/*
 * Applies one track change request to the receiver's current tracks. Any selection info is
 * forwarded first. After that, only the first non-null of language, explicit track ids and text
 * on/off is acted on, in that order. The on/off case decides which type-1 tracks to send from the
 * currently selected and active ids.
 */
package cast.internal2;

import cast.internal.MediaStatus;
import android.os.RemoteException;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import app.cast.internal.TagLogger;
import cast.internal.TrackSelectionInfo;
import cast.request.TrackSelectionRequest;

/**
 * Applies a track selection request to the tracks of the current media status.
 */
public final class TrackSelectionCommand extends DefaultCommandHandlerStub {
  public final MediaServiceHost receiver;
  public final String sessionId;
  public final TrackSelectionRequest request;

  public TrackSelectionCommand(MediaServiceHost receiver, String sessionId, TrackSelectionRequest request) {
    this.receiver = receiver;
    this.sessionId = sessionId;
    this.request = request;
  }

  @Override
  public CommandResult execute() {
    MediaStatus status = MediaServiceHost.getMediaStatus(receiver);
    MessageSender messageSender = receiver.messageSender;

    TagLogger logger = TrackHelper.log;
    Set<Long> selectedIds = new TreeSet<>();
    Set<Long> activeIds  = new TreeSet<>();
    TreeMap<Long, MediaTrack> allTracks = new TreeMap<>();

    List<Long> selectedTrackIds = status.selectedTrackIds;
    if (selectedTrackIds != null) {
      selectedIds.addAll(selectedTrackIds);
    }

    List<Long> activeTrackIds = status.activeTrackIds;
    if (activeTrackIds != null) {
      activeIds.addAll(activeTrackIds);
    }

    // The track list must be present; tracks are keyed by f in ascending order, and a duplicate
    // key keeps the last track.
    List<MediaTrack> mediaTracks = status.mediaTracks;
    for (MediaTrack track : mediaTracks) {
      allTracks.put(track.f, track);
    }

    String sessionId = this.sessionId;
    TrackSelectionRequest request = this.request;
    TrackSelectionInfo info = request.selectionInfo;
    // A RemoteException from forwarding the selection info is ignored, and the rest of the request
    // still runs.
    if (info != null) {
      try {
        messageSender.host.receiverService.sendTrackSelection(sessionId, info, null);
      } catch (RemoteException exception) {}
    }

    String language = request.language;
    long[] trackIds = request.trackIds;
    Boolean active = request.textTracksEnabled;

    if (language != null) {
      if (!TrackHelper.selectTracksByLanguage(sessionId, 1, language, allTracks, messageSender)) {
        MediaError error = new MediaError(
          "INVALID_REQUEST",
          0,
          null,
          "LANGUAGE_NOT_SUPPORTED",
          null);
        error.g = request.requestData.requestId;
        return new CommandResult(error);
      }
    } else if (trackIds != null) {
      // The HashSet drops repeated ids, so each id is matched at most once.
      Set<Long> trackIdSet = new HashSet<>();
      for (long l : trackIds) {
        trackIdSet.add(l);
      }
      sendRequests(sessionId, allTracks, messageSender, trackIdSet);
    } else if (active != null) {
      boolean activeValue = active;
      Set<Long> textTrackIds = new TreeSet<>();
      List<MediaTrack> textTracks = TrackHelper.getTracksOfType(1, allTracks);

      // textTrackIds holds the type-1 tracks that are currently selected, e.g. selected {3, 7}
      // with type-1 tracks 3 and 5 gives {3}.
      for (MediaTrack track : textTracks) {
        if (selectedIds.contains(track.f)) {
          textTrackIds.add(track.f);
        }
      }

      if (!activeValue) {
        // Turning off sends type 1 with an empty track list and those ids, here [3], as the fourth
        // argument; nothing is sent when none is selected.
        if (!textTrackIds.isEmpty()) {
          messageSender.sendRequest(sessionId, 1, new ArrayList<>(), new ArrayList<>(textTrackIds));
        }
      } else if (textTrackIds.isEmpty()) {
        ArrayList<MediaTrack> dispatchList = new ArrayList<>();
        for (Long trackId : activeIds) {
          if (allTracks.containsKey(trackId)) {
            dispatchList.add(allTracks.get(trackId));
          }
        }

        // With no usable active id, the first type-1 track from TrackHelper is the fallback; with
        // no type-1 track at all, nothing is sent.
        if (dispatchList.isEmpty()) {
          List<MediaTrack> defaultTrack = TrackHelper.getTracksOfType(1, allTracks);
          if (!defaultTrack.isEmpty()) {
            dispatchList.add(defaultTrack.get(0));
          }
        }

        if (!dispatchList.isEmpty()) {
          messageSender.sendRequest(sessionId, 1, dispatchList, new ArrayList<>());
        }
      }
    }

    return new CommandResult(null);
  }

  /**
   * Sends one request per type in TrackHelper.trackTypes, even with an empty list, holding the
   * tracks of that type whose ids were asked for. Matched ids are removed from the caller's set,
   * so each is sent once. Whatever is left is logged, e.g. 99 from {4, 99} when only 4 exists.
   */
  private static void sendRequests(String sessionId, TreeMap<Long, MediaTrack> allTracks, MessageSender messageSender, Set<Long> trackIdSet) {
    SortedTrackIds trackTypes = TrackHelper.trackTypes;
    int trackTypesSize = trackTypes.size;

    for (int i = 0; i < trackTypesSize; i++) {
      int type = (Integer) trackTypes.get(i);
      ArrayList<MediaTrack> tracks = new ArrayList<>();

      for (MediaTrack track : (ArrayList<MediaTrack>) TrackHelper.getTracksOfType(type, allTracks)) {
        if (trackIdSet.contains(track.f)) {
          tracks.add(track);
          trackIdSet.remove(track.f);
        }
      }

      messageSender.sendRequest(sessionId, type, tracks, null);
    }

    if (!trackIdSet.isEmpty()) {
      TagLogger tagLogger = TrackHelper.log;
      String tracksString = trackIdSet.toString();
      tagLogger.logWarning(tracksString.length() != 0 ? "The following track IDs are ignored as they don't exist: ".concat(tracksString) : new String("The following track IDs are ignored as they don't exist: "));
    }
  }
}
