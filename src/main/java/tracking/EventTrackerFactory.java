package tracking;

import di.Factory;
import navigation3.EventBuffer;

/**
 * Builds the buffer of pending navigation events that the NavigationController writes to and the
 * screens read from.
 */
public final class EventTrackerFactory implements Factory<EventBuffer> {

    @Override
    public EventBuffer get() {
        return new EventBuffer();
    }

    /** Holds the singleton instance, initialized on first access. */
    public static final class SingletonHolder {
        public static final EventTrackerFactory INSTANCE = new EventTrackerFactory();
    }
}
