package bg;

/**
 * A predicate as this app's code names it: test tells whether a value passes. It is RxJava's
 * predicate, so it can be passed to filter.
 */
public interface g_2<T> extends io.reactivex.rxjava3.functions.Predicate<T> {
}
