package app.cast.ui2;

/**
 * Positions and durations of the media on the cast device, as the expanded controls show them.
 */
public interface MediaInfoProvider {

    /** The current playback position in ms. */
    long progressMs();

    /** The offset in ms of the position from the start of the live window. */
    long offsetMs();

    /** True when positionMs lies at the live edge. */
    boolean isLiveAt(long positionMs);

    /** A duration or position in ms as the controls show it, e.g. "1:02:03". */
    String formatTime(long timeMs);
}
