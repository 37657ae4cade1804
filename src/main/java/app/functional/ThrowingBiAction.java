package app.functional;

/**
 * Generic interface over two type parameters that declares no methods.
 */
public interface ThrowingBiAction<T1, T2> {
}
