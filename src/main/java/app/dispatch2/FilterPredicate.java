package app.dispatch2;

/**
 * The test a filtering stream applies to each item.
 */
public interface FilterPredicate<T> extends bg.g_2<T> {
}
