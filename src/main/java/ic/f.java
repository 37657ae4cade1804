package ic;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The crash reporter: a() is the app's Crashlytics instance, b() records a non-fatal exception
 * with it.
 */
public final class f {
    private final FirebaseCrashlytics crashlytics;

    private f(FirebaseCrashlytics crashlytics) {
        this.crashlytics = crashlytics;
    }

    public static f a() {
        return new f(FirebaseCrashlytics.getInstance());
    }

    public void b(Throwable throwable) {
        crashlytics.recordException(throwable);
    }
}
