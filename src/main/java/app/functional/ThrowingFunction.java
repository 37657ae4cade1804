package app.functional;

/**
 * Maps a T to an R; apply may throw any Exception.
 */
public interface ThrowingFunction<T, R> {

   R apply(T param1) throws Exception;
}
