package data.sumo.builder;

import android.app.Application;
import android.content.Context;

import java.util.Objects;

import app.feature.AccountService;
import app.auth2.AuthRouter;
import app.auth.PinScreen;
import app.device2.ConfigApi;
import app.player.api.PlayerApi2;
import app.coroutines.AppCoroutineDispatchers;
import app.session.state.AppInfoProvider;
import app.session.state.SessionMapper;
import app.startup2.ApplicationFactory;
import app.session.state.ResponseMapper;
import session3.ViewingSessionController;
import no.tv2.android.lib.data.sumo.base.ContentService;
import no.tv2.android.lib.data.sumo.playback.PlayService;
import no.tv2.android.lib.data.sumo.user.UserService;
import network2.NetworkComponent;
import serialization2.Codec;

/**
 * Gathers dependencies through separate setter calls, each storing its argument in a field and
 * returning this so calls can be chained. The methods here assign four fields: context from
 * create, config from mapItem, dispatchers from map and viewingSessionController from mapSession.
 * The remaining fields are not assigned in this class and start as null.
 */
public final class SumoServiceBuilder implements ApplicationFactory, SessionMapper, ResponseMapper {
    public Context context;
    public AuthRouter authRouter;
    public AccountService accountService;
    public ContentService contentService;
    public AppInfoProvider config;
    public PinScreen pinScreen;
    public UserService userService;
    public PlayService playService;
    public Codec codec;
    public NetworkComponent networkComponent;
    public AppCoroutineDispatchers dispatchers;
    public ConfigApi configApi;
    public ViewingSessionController viewingSessionController;
    public PlayerApi2 playerApi;

    @Override
    public final Object mapSession(ViewingSessionController vsController) {
        viewingSessionController = vsController;
        return this;
    }

    @Override
    public final Object mapItem(AppInfoProvider configProvider) {
        // A null argument throws NullPointerException before anything is stored, leaving any
        // earlier value in place; create and map follow the same rule.
        Objects.requireNonNull(configProvider);
        config = configProvider;
        return this;
    }

    @Override
    public final Object create(Application application) {
        Objects.requireNonNull(application);
        context = application;
        return this;
    }

    @Override
    public final Object map(AppCoroutineDispatchers coroutineDispatchers) {
        Objects.requireNonNull(coroutineDispatchers);
        dispatchers = coroutineDispatchers;
        return this;
    }
}
