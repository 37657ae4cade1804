/*
 * Defines the callbacks a listener receives for tracking events, break start and end, and advert
 * start and end. Each has a default body that only logs a warning naming the callback, so an
 * implementer overrides just the ones it needs.
 */
package ads.vast;

import logging.Logger2;

public interface AdEventListener {
    @Deprecated
    static void logTrackingEventUnimplemented() {
        Logger2.warn(AdConstants.getTag(), "onTrackingEvent is not implemented");
    }

    /**
     * An implementation that keeps this default logs a warning on every tracking event instead of
     * failing.
     */
    default void onTrackingEvent(String messageType, AdTracker tracker) {
        logTrackingEventUnimplemented();
    }

    @Deprecated
    static void logAdvertBreakStartUnimplemented() {
        Logger2.warn(AdConstants.getTag(), "onAdvertBreakStart is not implemented");
    }

    default void onAdvertBreakStart(AdBreak adBreak, AdTracker tracker) {
        logAdvertBreakStartUnimplemented();
    }

    @Deprecated
    static void logAdvertBreakEndUnimplemented() {
        Logger2.warn(AdConstants.getTag(), "onAdvertBreakEnd is not implemented");
    }

    default void onAdvertBreakEnd(AdTracker tracker) {
        logAdvertBreakEndUnimplemented();
    }

    @Deprecated
    static void logAdvertStartUnimplemented() {
        Logger2.warn(AdConstants.getTag(), "onAdvertStart is not implemented");
    }

    default void onAdvertStart(Advert advert, AdTracker tracker) {
        logAdvertStartUnimplemented();
    }

    @Deprecated
    static void logAdvertEndUnimplemented() {
        Logger2.warn(AdConstants.getTag(), "onAdvertEnd is not implemented");
    }

    default void onAdvertEnd(AdTracker tracker) {
        logAdvertEndUnimplemented();
    }
}
