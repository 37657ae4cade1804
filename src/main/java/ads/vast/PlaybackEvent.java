package ads.vast;

/**
 Defines playback lifecycle events.
 */
public enum PlaybackEvent
{
    /**
     * Reordering these constants changes their ordinal values.
     */
    START,
    STOP,
    PAUSE,
    RESUME,
    STALL,
    CONTINUE,
    ADVERT_REWIND,
    ADVERT_SKIP,
    SEEK
}
