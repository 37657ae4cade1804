package playback.service;

import app.coroutines.AppCoroutineDispatchers;
import app.ui2.PlaybackLogContext;

import javax.inject.Provider;

import no.tv2.android.lib.data.sumo.base.ContentService;
import playback2.PlaybackLogData;

/**
 * Builds a playback log context for the given log data; the content service and dispatchers are
 * asked of their providers on each call.
 */
public final class ProgressServiceFactory {
    public final Provider<ContentService> contentServiceProvider;

    public final Provider<AppCoroutineDispatchers> dispatchersProvider;

    public ProgressServiceFactory(Provider contentServiceProvider, Provider dispatchersProvider) {
        this.contentServiceProvider = contentServiceProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    public PlaybackLogContext get(PlaybackLogData mediaInfo) {
        return new PlaybackLogContext(contentServiceProvider.get(), dispatchersProvider.get(), mediaInfo);
    }
}
