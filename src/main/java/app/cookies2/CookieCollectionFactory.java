package app.cookies2;

/**
 * Builds the in-memory cookie collection of the persistent cookie jar; each get() returns a new,
 * empty CookieStore.
 */
public final class CookieCollectionFactory implements kf.d_2 {
    @Override
    public Object get() {
        return new CookieStore();
    }

    /** The single shared factory; it holds no state. */
    public static final class Holder {
        public static final CookieCollectionFactory instance = new CookieCollectionFactory();
    }
}
