/*
 * Factory whose create call stores the given Application as its context and returns itself, so the
 * factory doubles as the created object; logSettings is not set here.
 */
package app.serialization;

import android.app.Application;
import android.content.Context;

import app.network.request.HttpLogLevel;

import app.startup2.ApplicationFactory;

import java.util.Objects;

public final class ApplicationDependencies implements ApplicationFactory {
    public Context context;
    public HttpLogLevel logSettings;

    @Override // app.startup2.ApplicationFactory
    public final Object create(Application application) {
        // A null application throws NullPointerException before context is assigned.
        Objects.requireNonNull(application);
        this.context = application;
        return this;
    }
}
