package reactive.queue;

/**
 * A {@link SimpleQueue} whose {@code poll} throws no checked exception.
 */
public interface PollableQueue<T> extends SimpleQueue<T> {

    /**
     * Overrides only to drop the checked exception from SimpleQueue.poll.
     */
    @Override
    T poll();
}
