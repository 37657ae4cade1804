package reactive.queue;

/**
 * A {@link FusableQueue} that is also a {@link zf.b_2}.
 */
public interface FuseableSubscription<T> extends FusableQueue<T>, zf.b_2 {
}
