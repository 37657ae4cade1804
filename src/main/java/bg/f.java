package bg;

/**
 * A mapping function as this app's code names it: apply maps one value to another. The
 * implementations take and give nullable values.
 */
public interface f<T, R> {
    R apply(T t) throws Exception;
}
