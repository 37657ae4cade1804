/*
 * Command that asks TrackHelper to select tracks matching the request's language and turns a
 * refusal into an INVALID_REQUEST error carrying the request's id. Before that call it snapshots
 * the receiver's current media status into sorted id sets and a map of tracks ordered by key.
 */
package cast.internal2;

import cast.internal.MediaStatus;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaTrack;

import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import app.cast.internal.TagLogger;
import cast.request.LanguageCheckRequest;

/**
 * Checks the language of a request against the tracks of the current media status.
 */
public final class LanguageCheckCommand extends DefaultCommandHandlerStub {
  public final String sessionId;
  public final MediaServiceHost receiver;
  public final LanguageCheckRequest request;

  public LanguageCheckCommand(MediaServiceHost receiver, String sessionId, LanguageCheckRequest request) {
    this.receiver = receiver;
    this.sessionId = sessionId;
    this.request = request;
  }

  @Override
  public CommandResult execute() {
    MediaStatus status = MediaServiceHost.getMediaStatus(receiver);

    MessageSender messageSender = receiver.messageSender;
    TagLogger logger = TrackHelper.log;
    Set<Long> selectedTrackIds = new TreeSet<>();
    Set<Long> activeTrackIds = new TreeSet<>();
    TreeMap<Long, MediaTrack> allTracks = new TreeMap<>();

    // Either id list may be null in the status; the track list is iterated without a check and
    // must be present.
    List<Long> selectedIds = status.selectedTrackIds;
    if (selectedIds != null) {
      selectedTrackIds.addAll(selectedIds);
    }

    List<Long> activeIds = status.activeTrackIds;
    if (activeIds != null) {
      activeTrackIds.addAll(activeIds);
    }

    List<MediaTrack> tracks = status.mediaTracks;
    for (MediaTrack track : tracks) {
      // Tracks are keyed by their f value; a later track with the same key replaces an earlier
      // one.
      allTracks.put(track.f, track);
    }

    String sessionId = this.sessionId;
    LanguageCheckRequest request = this.request;
    // Passes 2 as the second argument, where TrackSelectionCommand passes 1 on its language path.
    if (!TrackHelper.selectTracksByLanguage(sessionId, 2, request.language, allTracks, messageSender)) {
      MediaError error = new MediaError(
        "INVALID_REQUEST",
        0,
        null,
        "LANGUAGE_NOT_SUPPORTED",
        null);
      error.g = request.requestData.requestId;
      return new CommandResult(error);
    }

    return new CommandResult(null);
  }
}
