/*
 * create casts to FenlaRoFragment, throws NullPointerException on null, and returns a new
 * ProfileScopeMembersInjector bound to the same component.
 */
package app.di2;

import injector.MembersInjector;
import app.fenlaro.FenlaRoFragment;

public final class ProfileScopeInjectorFactory implements MembersInjector.Factory {
    public final AppComponent component;

    public ProfileScopeInjectorFactory(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final MembersInjector create(Object obj) {
        FenlaRoFragment fenlaRoFragment = (FenlaRoFragment)obj;
        if(fenlaRoFragment == null) {
            throw new NullPointerException();
        }
        return new ProfileScopeMembersInjector(this.component);
    }
}
