/*
 * Builds a PlayableUseCase from a PlayService, device info, an app-info provider and coroutine
 * dispatchers; ChannelProvider uses it as one of DetailUseCase's inputs.
 */
package app.content2;

import app.config5.DownloadSessionProvider;
import app.context2.DeviceInfo;
import app.coroutines.AppCoroutineDispatchers;
import app.session.state.AppInfoProvider;
import di.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.playback.PlayService;

public final class PlayServiceProvider implements Factory {

    public final Provider<PlayService> playServiceProvider;
    public final Provider<DeviceInfo> sessionProvider;
    public final Provider<AppInfoProvider> analyticsProvider;
    public final Provider<AppCoroutineDispatchers> trackerProvider;

    /**
     * The first parameter is the PlayServiceProvider in app.config5, a different class from this
     * one with the same simple name, which is why its type is written in full. The last parameter
     * is raw, so callers must pass a provider of AppCoroutineDispatchers.
     */
    public PlayServiceProvider(app.config5.PlayServiceProvider playServiceProvider, Provider<DeviceInfo> sessionProvider, DownloadSessionProvider analyticsProvider, Provider trackerProvider) {
        this.playServiceProvider = playServiceProvider;
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
        this.trackerProvider = trackerProvider;
    }


    @Override
    public Object get() {

        return new PlayableUseCase(this.playServiceProvider.get(),
                this.sessionProvider.get(),
                this.analyticsProvider.get(),
                this.trackerProvider.get());
    }
}
