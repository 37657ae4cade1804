/*
 * create casts to UserEditFragment, throws NullPointerException on null, and returns a new
 * LoginScopeMembersInjector bound to the same component.
 */
package app.di2;

import injector.MembersInjector;
import app.authui.edit.UserEditFragment;

public final class LoginScopeInjectorFactory implements MembersInjector.Factory {
    public final AppComponent component;

    public LoginScopeInjectorFactory(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final MembersInjector create(Object obj) {
        UserEditFragment userEditFragment = (UserEditFragment) obj;
        if(userEditFragment == null) {
            throw new NullPointerException();
        }
        return new LoginScopeMembersInjector(this.component);
    }
}
