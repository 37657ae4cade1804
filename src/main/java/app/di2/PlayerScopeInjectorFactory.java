/*
 * create casts to ForgotPasswordFragment, throwing ClassCastException for other types and
 * NullPointerException for null, then returns a new PlayerScopeMembersInjector.
 */
package app.di2;

import app.auth.forgotpassword.ForgotPasswordFragment;
import injector.MembersInjector;

public final class PlayerScopeInjectorFactory implements MembersInjector.Factory {
    public final AppComponent component;

    public PlayerScopeInjectorFactory(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final MembersInjector create(Object obj) {
        ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment) obj;
        if(forgotPasswordFragment == null) {
            throw new NullPointerException();
        }
        return new PlayerScopeMembersInjector(this.component);
    }
}
