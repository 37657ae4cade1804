/*
 * Minimal queue contract: offer, a poll that may throw, isEmpty and clear.
 */
package reactive.queue;

public interface SimpleQueue<T> {
    boolean offer(T value);

    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
