package androidx.lifecycle;

/**
 * A receiver of values: each new value is handed to d().
 */
public interface d0_2<T> {
    void d(T t);
}
