package utils;

/** Checks the component code makes on what it builds and is given. */
public final class BundleUtils {
    private BundleUtils() {
    }

    /**
     * The token store used until a profile's AuthCoordinator is set: no token, keeps nothing and
     * can't renew one.
     */
    public static final auth.token.TokenStore defaultTokenStore = new auth.token.TokenStore() {
        @Override
        public String getToken() {
            return null;
        }

        @Override
        public void setToken(String token) {
        }

        @Override
        public String encode(String token) {
            return null;
        }
    };

    /** Throws when a provided value is null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
