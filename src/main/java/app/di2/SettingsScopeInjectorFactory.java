/*
 * Reached through detailScopeProvider for ParentalControlFragment: create casts, rejects null with
 * NullPointerException, and returns a new SettingsScopeMembersInjector.
 */
package app.di2;

import injector.MembersInjector;
import parentalcontrol.ParentalControlFragment;

public final class SettingsScopeInjectorFactory implements MembersInjector.Factory {
    public final AppComponent component;

    public SettingsScopeInjectorFactory(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final MembersInjector create(Object obj) {
        ParentalControlFragment parentalControlFragment = (ParentalControlFragment)obj;
        if(parentalControlFragment == null) {
            throw new NullPointerException();
        }
        return new SettingsScopeMembersInjector(this.component);
    }
}
