/*
 * Builds a new CookieStoreImpl on each get() from a CookiePersistor and a PersistentCookieJar.
 * Both providers are asked again on every call, so whether stores share either part depends on
 * those providers.
 */
package app.cookies;

import kf.d_2;

import app.context3.CookiePersistor;
import app.context3.ContextBoundFactory;

public final class SessionFactory implements d_2 {
    public final vg.a_2<CookiePersistor> sessionProvider;
    public final vg.a_2<PersistentCookieJar> stateProvider;

    public SessionFactory(ContextBoundFactory cookiePersistorFactory, StateFactory stateFactory) {
        vg.a_2 cookiePersistorFactory2 = cookiePersistorFactory;
        this.sessionProvider = cookiePersistorFactory2;
        this.stateProvider = stateFactory;
    }

    @Override
    public final Object get() {
        CookiePersistor instance = this.sessionProvider.get();
        PersistentCookieJar instance2 = this.stateProvider.get();
        return new CookieStoreImpl(instance, instance2);
    }
}
