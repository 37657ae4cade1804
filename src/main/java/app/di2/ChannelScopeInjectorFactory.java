/*
 * create casts to TermsUpdatedFragment, so another type throws ClassCastException and null throws
 * NullPointerException; otherwise it returns a new ChannelScopeMembersInjector sharing the
 * component.
 */
package app.di2;

import injector.MembersInjector;
import auth.terms.TermsUpdatedFragment;

public final class ChannelScopeInjectorFactory implements MembersInjector.Factory {
    public final AppComponent component;

    public ChannelScopeInjectorFactory(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final MembersInjector create(Object obj) {
        TermsUpdatedFragment termsUpdatedFragment = (TermsUpdatedFragment)obj;
        if(termsUpdatedFragment == null) {
            throw new NullPointerException();
        }
        return new ChannelScopeMembersInjector(this.component);
    }
}
