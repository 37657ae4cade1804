package de.ixravan.mobile;

/**
 * What a {@link Stream} reads from the player it measures: position and duration in seconds,
 * the video size, the player details and whether the video plays on a cast device.
 */
public interface StreamAdapter {

    int getPosition();

    int getDuration();

    int getWidth();

    int getHeight();

    Meta getMeta();

    boolean isCasting();

    /** The player and the screen it shows on. */
    interface Meta {
        String getPlayerName();

        String getPlayerVersion();

        int getScreenWidth();

        int getScreenHeight();
    }
}
