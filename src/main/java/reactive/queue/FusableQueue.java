package reactive.queue;

/**
 * A {@link SimpleQueue} that can negotiate a fusion mode.
 */
public interface FusableQueue<T> extends SimpleQueue<T> {

    /**
     * @param requestedMode the requested fusion mode.
     * @return the fusion mode accepted.
     */
    int requestFusion(int requestedMode);
}
