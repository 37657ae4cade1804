package app.device;

import di.Factory;

/**
 * Makes the registry where the session's libraries put their apis and look up each other's.
 */
public final class LibraryManagerFactory implements Factory {
    @Override
    public Object get() {
        return new ApiRegistry();
    }

    /**
     * One shared factory instance; get() still returns a new ApiRegistry on each call (the
     * component keeps one through ProviderUtils.provider).
     */
    public static final class SingletonHolder {
        public static final LibraryManagerFactory INSTANCE = new LibraryManagerFactory();
    }
}
