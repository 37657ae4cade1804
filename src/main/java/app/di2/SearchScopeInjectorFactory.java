/*
 * create casts to PasswordEditFragment, throws NullPointerException on null, and returns a new
 * SearchScopeMembersInjector bound to the same component.
 */
package app.di2;

import injector.MembersInjector;
import auth.ui.PasswordEditFragment;

public final class SearchScopeInjectorFactory implements MembersInjector.Factory {
    public final AppComponent component;

    public SearchScopeInjectorFactory(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final MembersInjector create(Object obj) {
        PasswordEditFragment passwordEditFragment = (PasswordEditFragment)obj;
        if(passwordEditFragment == null) {
            throw new NullPointerException();
        }
        return new SearchScopeMembersInjector(this.component);
    }
}
