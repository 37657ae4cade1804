package app.startup;

import android.app.Application;
import android.content.Context;

import analytics2.AnalyticsTracker;
import app.builders.ApplicationBinder;
import app.builders.ComponentBinder;
import player.settings.ViewBinder;
import app.cast2.MediaCastExtra;
import serialization2.Codec;
import app.coroutines.AppCoroutineDispatchers;
import app.feature.AccountService;
import media.playback.events.PlayerHost;
import session3.ViewingSessionController;
import app.viewing.ViewingSessionBinder;

/**
 * A mutable builder that collects startup dependencies; each setter returns this for chaining.
 */
public final class AppInitializer implements ViewingSessionBinder, ApplicationBinder, ComponentBinder {
    public Context context;
    public ViewBinder viewBinder;
    public ViewingSessionController sessionController;
    public AppCoroutineDispatchers dispatchers;
    public PlayerHost playerHost;
    public AnalyticsTracker analyticsTracker;
    public MediaCastExtra mediaCastExtra;
    public AccountService accountService;
    public Codec codec;

    @Override
    public final Object setViewingSession(ViewingSessionController viewingSessionController) {
        this.sessionController = viewingSessionController;
        return this;
    }

    @Override
    public final Object setViewBinder(ViewBinder viewBinder) {
        // getClass() makes a null argument fail at once with a NullPointerException instead of
        // later.
        viewBinder.getClass();
        this.viewBinder = viewBinder;
        return this;
    }

    @Override
    public final Object setApplication(Application application) {
        application.getClass();
        this.context = application;
        return this;
    }

    @Override
    public final Object setDispatchers(AppCoroutineDispatchers dispatchers) {
        dispatchers.getClass();
        this.dispatchers = dispatchers;
        return this;
    }
}
