package app.dispatch2;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * The test a filtering stream applies to each item.
 */
public interface FilterPredicate<T> extends Predicate<T> {
}
