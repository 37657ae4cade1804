package app.functional;

/**
 * Consumes one value; accept may throw any checked or unchecked Exception.
 */
public interface ThrowingConsumer<T> {

   void accept(T param1) throws Exception;
}
