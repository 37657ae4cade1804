package ads.vast;

/**
 Receives the player's playback lifecycle events for an ad session.
 */
public interface Tracker
{
    /**
     Reports a playback event.

     @param playbackEvent The event which occurred.
     @param assetOffset The playhead position in the asset, in milliseconds, when it occurred.
     */
    void onPlayerEvent(PlaybackEvent playbackEvent, long assetOffset);
}
