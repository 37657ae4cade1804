/*
 * Creates an ExoDrmSessionManagerProvider on every get() call, combining a PlaybackGate, an HTTP
 * data source factory, a playback event source and coroutine dispatchers taken from the injected
 * fields.
 */
package app.player.exo;

import app.coroutines.AppCoroutineDispatchers;
import app.playback.PlaybackEventSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class ControllerFactory implements kf.d_2 {

    public final vg.a_2<PlaybackGate> controllerProvider;
    public final vg.a_2<HttpDataSource.Factory> callbackProvider;
    public final vg.a_2<PlaybackEventSource> settingsProvider;
    public final vg.a_2<AppCoroutineDispatchers> storeProvider;

    public ControllerFactory(vg.a_2 controllerProvider, vg.a_2 callbackProvider, kf.b_2 settingsProvider, kf.e_2 storeProvider) {
        this.controllerProvider = controllerProvider;
        this.callbackProvider = callbackProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        // Only the PlaybackGate and the dispatchers are fetched with get() here. The HTTP factory
        // field is passed on as the field itself, and the event source goes through kf.c_2.a, so
        // neither of them is fetched at this point.
        return new ExoDrmSessionManagerProvider(
                controllerProvider.get(),
                callbackProvider,
                kf.c_2.a(settingsProvider),
                storeProvider.get()
        );
    }
}
