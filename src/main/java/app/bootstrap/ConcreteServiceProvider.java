/*
 * Exposes an AuthenticatedDomains object as a StringPredicate. get() returns exactly what
 * concreteProvider yields, with no wrapping, so the caller holds that same object.
 */
package app.bootstrap;

import app.util2.StringPredicate;

import app.network.AuthenticatedDomains;

public final class ConcreteServiceProvider implements kf.d_2<StringPredicate> {
    public final Bootstrap module;
    public final vg.a_2<AuthenticatedDomains> concreteProvider;

    public ConcreteServiceProvider(Bootstrap module, vg.a_2<AuthenticatedDomains> concreteProvider) {
        this.module = module;
        this.concreteProvider = concreteProvider;
    }

    @Override
    public StringPredicate get() {
        // The concrete implementation is bound as it is.
        return concreteProvider.get();
    }
}
