/*
 * Collects application-level objects through calls that each return the builder itself. create
 * stores the Application as the Context, mapItem stores the AppInfoProvider and mapSession stores
 * the ViewingSessionController. The other public fields are plain slots that none of these methods
 * assign.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Context;

import app.callback.ErrorView;

import network2.NetworkComponent;

import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

import app.startup2.ApplicationFactory;

import app.session.state.AppInfoProvider;
import app.session.state.SessionMapper;

import session3.ViewingSessionController;

public final class ApplicationComponentBuilder implements ApplicationFactory, SessionMapper {

    public Context context;
    public ErrorView appComponent;
    public RequestConfiguration requestConfiguration;
    public ViewingSessionController components;
    public AppInfoProvider config;
    public NetworkComponent requestComponents;

    @Override
    public final Object create(Application application) {
        // An Application is a Context, so it is stored as it is, with no conversion.
        this.context = application;
        // The return type is Object, so a caller must cast the result back before chaining another
        // call.
        return this;
    }

    @Override
    public final Object mapItem(AppInfoProvider config) {
        this.config = config;
        return this;
    }

    @Override
    public final Object mapSession(ViewingSessionController viewingSessionController) {
        this.components = viewingSessionController;
        return this;
    }
}
