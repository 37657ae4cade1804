package di;

/**
 * A provider of a value that already exists (the context, a fragment, a module argument): get()
 * hands out that same instance. The "of" and "create" forms refuse null; the nullable forms take
 * it.
 */
public class ContextProvider<T> implements kf.d_2<T>, dagger.Lazy<T>, InstanceProvider<T> {

    private static final ContextProvider<Object> NULL = new ContextProvider<>(null);

    private final T instance;

    protected ContextProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }

    public static <T> ContextProvider<T> of(T instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new ContextProvider<>(instance);
    }

    public static <T> ContextProvider<T> create(T instance) {
        return of(instance);
    }

    @SuppressWarnings("unchecked")
    public static <T> ContextProvider<T> ofNullable(T instance) {
        return instance == null ? (ContextProvider<T>) NULL : new ContextProvider<>(instance);
    }

    public static <T> ContextProvider<T> createNullable(T instance) {
        return ofNullable(instance);
    }
}
