/*
 * Supplies a YospaceSessionSource built around the PlaybackSourceFactory provider itself rather
 * than a resolved value, so the session source decides when, and how often, a factory is obtained.
 */
package ads.yospace;

import app.di8.PlaybackSourceFactory;
import app.di8.SettingsFactoryProvider;

import di.Factory;

import javax.inject.Provider;

public final class ObserverProvider implements Factory<YospaceSessionSource> {
    public final Provider<PlaybackSourceFactory> observerSource;

    public ObserverProvider(SettingsFactoryProvider provider) {
        this.observerSource = provider;
    }

    @Override
    public YospaceSessionSource get() {
        return new YospaceSessionSource(this.observerSource);
    }
}
