/*
 * Collects application inputs one call at a time through the interfaces it implements, storing
 * each argument in a public field and returning itself so calls can be chained. The fields have
 * the same types as most of MainComponent's constructor parameters. Three of the four methods
 * reject null through Objects.requireNonNull, while mapSession stores its argument unchecked.
 */
package analytics.di;

import android.app.Application;
import android.content.Context;

import app.coroutines.AppCoroutineDispatchers;
import app.player.api.PlayerApi2;
import app.session.state.AppInfoProvider;
import app.session.state.ResponseMapper;
import app.session.state.SessionMapper;
import app.startup2.ApplicationFactory;
import java.util.Objects;
import media.playback.events.PlayerHost;
import okhttp3.OkHttpClient;
import tracking.TrackingMuxConfig;
import session3.ViewingSessionController;

public final class Builder implements ApplicationFactory, SessionMapper, ResponseMapper {

    public AppInfoProvider appInfo;

    public Context context;

    public ViewingSessionController configuration;

    public PlayerHost playerApi;

    public PlayerApi2 eventListener;

    public AppCoroutineDispatchers dispatchers;

    public OkHttpClient.Builder httpClientBuilder;

    public TrackingMuxConfig muxConfig;

    @Override
    public final Object mapSession(ViewingSessionController configuration) {
        ViewingSessionController tempConfiguration = configuration;
        this.configuration = tempConfiguration;
        return this;
    }

    @Override
    public final Object mapItem(AppInfoProvider appInfo) {
        AppInfoProvider tempAppInfo = Objects.requireNonNull(appInfo);
        this.appInfo = tempAppInfo;
        return this;
    }

    @Override
    public final Object create(Application appContext) {
        // The Application is kept in the plain Context field, so later readers see only a Context.
        Application context = Objects.requireNonNull(appContext);
        this.context = context;
        return this;
    }

    @Override
    public final Object map(AppCoroutineDispatchers appCoroutineDispatchers) {
        AppCoroutineDispatchers tempDispatchers = Objects.requireNonNull(appCoroutineDispatchers);
        this.dispatchers = tempDispatchers;
        return this;
    }

}
