/*
 * Builds a new PersistentCookieJar on each get() from two sources. One is a dagger.Lazy made from
 * the shared CookieCollectionFactory instance; the other is a CookiePersistor from the factory
 * passed in.
 */
package app.cookies;

import kf.d_2;

import app.context3.CookiePersistor;
import app.context3.ContextBoundFactory;
import app.cookies2.CookieCollection;
import app.cookies2.CookieCollectionFactory;

public final class StateFactory implements d_2 {
    public final vg.a_2<CookieCollection> nameProvider;
    public final vg.a_2<CookiePersistor> sessionProvider;

    public StateFactory(ContextBoundFactory cookiePersistorFactory) {
        vg.a_2 cookiePersistorFactory2 = cookiePersistorFactory;
        // The collection source is fixed to CookieCollectionFactory.Holder.instance rather than
        // passed in; the double cast only retypes it as a provider of CookieCollection.
        this.nameProvider = (vg.a_2<CookieCollection>) (vg.a_2) CookieCollectionFactory.Holder.instance;
        this.sessionProvider = cookiePersistorFactory2;
    }

    @Override
    public final Object get() {
        dagger.Lazy instance = kf.c_2.a(this.nameProvider);
        CookiePersistor instance2 = this.sessionProvider.get();
        return new PersistentCookieJar(instance, instance2);
    }
}
