package com.google.android.exoplayer2.ui;

import app.config5.AppDependencies;
import app.config5.DownloadSessionProvider;
import app.data.SdkLibraryAccess;
import app.session.state.AppInfoProvider;

/**
 * Helpers the components share: the app info of the session the dependencies hold, and the
 * appending of several pieces to a message being built.
 */
public final class l_2 {
    private l_2() {
    }

    /**
     * The session's AppInfoProvider, taken from the dependencies' cache store; throws when the
     * dependencies hold no cache store.
     */
    public static AppInfoProvider c(AppDependencies dependencies) {
        SdkLibraryAccess cacheStore = dependencies.getSdkLibraryAccess();
        lb.w0_2.E(cacheStore);
        return DownloadSessionProvider.resolveDownloadSession(cacheStore);
    }

    /** The three pieces joined in order, e.g. a screen key from a class name and two ids. */
    public static String e(String first, Object second, Object third) {
        return first + second + third;
    }

    /** Appends the four pieces to builder in order. */
    public static void h(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /** Stores the flag under key in the persistent preferences. */
    public static void g(app.preferences.UserPreferences preferences, String key, boolean value) {
        app.preferences.PreferenceWritersKt.putBoolean(preferences, key, value);
    }
}
