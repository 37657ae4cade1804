package app.functional;

/**
 * Two-argument function returning R whose apply may throw any Exception.
 */
public interface ThrowingBiFunction<T1, T2, R> {

   R apply(T1 param1, T2 param2) throws Exception;
}
