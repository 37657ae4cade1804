package app.functional;

/**
 * Tests a value for a boolean result, possibly throwing any Exception.
 */
public interface ThrowingPredicate<T> {

   boolean test(T param1) throws Exception;
}
