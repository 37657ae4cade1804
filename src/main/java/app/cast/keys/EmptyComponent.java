/*
 * Implements the component key by building a new AppComponent from the given application and
 * config on every create call, and it holds no state of its own.
 */
package app.cast.keys;

import android.app.Application;

import no.tv2.android.lib.sdk.session.config.ConfigArgs;

public final class EmptyComponent implements CastKeys.Key, AppComponentKey {

    /**
     * Makes a new AppComponent for each session.
     */
    @Override
    public AppComponent create(Application application, ConfigArgs configArgs) {
        return new AppComponent(application, configArgs);
    }
}
