package hf;

/** A value made on the first get() and kept for the later ones. */
public interface a_2<T> extends dagger.Lazy<T> {
    @Override
    T get();
}
