/*
 * Collects the inputs for an application component through setters that store their argument in a
 * public field and return this builder, so calls can be chained. The four interface methods return
 * the builder as a plain Object, while api and navigation return the concrete type so chaining
 * keeps its static type. No setter checks call order or earlier values, so calling a setter twice
 * keeps only the last argument.
 */
package app.di14;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Objects;

import app.coroutines.AppCoroutineDispatchers;
import app.session.state.AppInfoProvider;
import app.session.state.ResponseMapper;
import app.session.state.SessionMapper;
import app.startup2.ApplicationFactory;
import app.util2.StringPredicate;
import serialization2.Codec;
import session3.ViewingSessionController;

public final class AppComponentBuilder implements ApplicationFactory, SessionMapper, ResponseMapper {
    public AppInfoProvider component;
    public Context context;
    public AppCoroutineDispatchers config;
    public ViewingSessionController module;
    public StringPredicate dependencies;
    public Codec navigation;

    @Override
    @NonNull
    public final Object create(Application app) {
        // An Application is a Context, so the app itself is kept as the context.
        Objects.requireNonNull(app);
        context = app;
        return this;
    }

    @Override
    @NonNull
    public final Object map(AppCoroutineDispatchers configs) {
        Objects.requireNonNull(configs);
        config = configs;
        return this;
    }

    @Override
    @NonNull
    public final Object mapSession(ViewingSessionController module) {
        // Unlike the other setters, this one does not reject null, so module can end up null.
        this.module = module;
        return this;
    }

    @Override
    @NonNull
    public final Object mapItem(@NonNull AppInfoProvider component) {
        Objects.requireNonNull(component);
        this.component = component;
        return this;
    }

    @NonNull
    public final AppComponentBuilder api(@NonNull StringPredicate playbackApi) {
        Objects.requireNonNull(playbackApi);
        dependencies = playbackApi;
        return this;
    }

    @NonNull
    public final AppComponentBuilder navigation(@NonNull Codec codec) {
        Objects.requireNonNull(codec);
        navigation = codec;
        return this;
    }
}
