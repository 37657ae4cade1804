package reactive.queue;

/**
 * Indicates the wrapper type has an associated {@link hg.k_2}.
 */
public interface SchedulerHolder<T> {

    /**
     * Returns the scheduler tied to the wrapper; the type parameter plays no part here.
     */
    hg.k_2 getScheduler();

}
