/*
 * Reports a playback position, session and whether playback is running.
 */
package app.cast.controls;

public interface PlaybackStateProvider {

    int getPosition();

    PlaybackSession getSession();

    boolean isPlaying();

}
