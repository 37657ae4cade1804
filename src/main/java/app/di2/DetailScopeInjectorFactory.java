/*
 * Reached through settingsScopeProvider for PhoneVerificationFragment: create casts, rejects null
 * with NullPointerException, and returns a new DetailScopeMembersInjector sharing the component.
 */
package app.di2;

import injector.MembersInjector;
import auth.phoneverification.PhoneVerificationFragment;

public final class DetailScopeInjectorFactory implements MembersInjector.Factory {
    public final AppComponent component;

    public DetailScopeInjectorFactory(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final MembersInjector create(Object obj) {
        PhoneVerificationFragment phoneVerificationFragment = (PhoneVerificationFragment)obj;
        if(phoneVerificationFragment == null) {
            throw new NullPointerException();
        }
        return new DetailScopeMembersInjector(this.component);
    }
}
