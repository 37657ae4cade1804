/*
 * Combines FusableQueue's fusion negotiation and queue operations with h40.c_2.
 */
package reactive.queue;

public interface FusableSubscriber<T> extends FusableQueue<T>, h40.c_2 {
}
