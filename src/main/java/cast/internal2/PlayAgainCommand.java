/*
 * Replays the receiver's last resolved load request under the new request's id. If there is no
 * such request, or if sending fails remotely, it returns a LOAD_FAILED error with code 905.
 */
package cast.internal2;

import android.os.RemoteException;

import com.google.android.gms.cast.MediaError;

import cast.internal.LoadRequest;
import cast.request.PlayAgainRequest;

/**
 * An implementation of the PLAY_AGAIN command.
 */
public final class PlayAgainCommand extends DefaultCommandHandlerStub {
  public final MediaServiceHost receiver;
  public final PlayAgainRequest request;
  public final String sessionId;

  public PlayAgainCommand(MediaServiceHost receiver, PlayAgainRequest request, String sessionId) {
    this.receiver = receiver;
    this.request = request;
    this.sessionId = sessionId;
  }

  @Override
  public CommandResult execute() {
    try {
      LoadRequest resolvedRequest = receiver.resolvedLoadRequest;
      if (resolvedRequest == null) {
        MediaServiceHost.log.logError(
            "There is no previous resolved load request, PLAY_AGAIN will fail");
        return new CommandResult(
            new MediaError(
                "LOAD_FAILED", request.requestData.requestId,
                905,
                "GENERIC_LOAD_ERROR", null));
      } else {
        // The stored request is changed in place, so it keeps this request id for any later
        // replay.
        resolvedRequest.requestId = request.requestData.requestId;
        // The third argument to sendLoadRequest is null; a RemoteException falls to the catch
        // below and gives the same error as the missing-request case.
        receiver.receiverService.sendLoadRequest(sessionId, resolvedRequest, null);
        return new CommandResult(null);
      }
    } catch (RemoteException e) {
      return new CommandResult(
          new MediaError(
              "LOAD_FAILED", request.requestData.requestId,
              905,
              "GENERIC_LOAD_ERROR", null));
    }
  }
}
