package reactive.queue;

/**
 * Interface indicating that the class wraps an {@link xf.i_2}.
 */
public interface PublisherHolder<T> {

    /**
     * Returns the wrapped publisher, typed with the holder's own T.
     */
    xf.i_2<T> getPublisher();

}
