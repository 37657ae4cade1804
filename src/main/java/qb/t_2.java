package qb;

/**
 * Makes the wrapped provider's value once, on the first zza(), and hands out that same value
 * afterwards (the update library's double-checked provider). b() wraps a provider, a() gives the
 * same as a lazy value.
 */
public final class t_2 implements u_2, r_2 {

    private static final Object UNSET = new Object();

    private volatile u_2 provider;
    private volatile Object instance = UNSET;

    private t_2(u_2 provider) {
        this.provider = provider;
    }

    @Override
    public Object zza() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.zza();
                    instance = result;
                    provider = null;
                }
            }
        }
        return result;
    }

    /** A provider that is already caching is returned as it is. */
    public static u_2 b(u_2 provider) {
        if (provider instanceof t_2) {
            return provider;
        }
        return new t_2(provider);
    }

    public static r_2 a(u_2 provider) {
        if (provider instanceof r_2) {
            return (r_2) provider;
        }
        return new t_2(provider);
    }
}
