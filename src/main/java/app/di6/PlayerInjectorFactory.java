/*
 * Casts the instance to TvPlayerActivity, so a wrong type throws ClassCastException and null
 * throws NullPointerException at getClass(), then returns a new PlayerInjector for it.
 */
package app.di6;

import no.tv2.android.tv.ui.player.TvPlayerActivity;

public final class PlayerInjectorFactory implements if_.a_2.a_3 {
    public final AppComponent component;

    public PlayerInjectorFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final if_.a_2 a(Object instance) {
        TvPlayerActivity activity = (TvPlayerActivity) instance;
        activity.getClass();
        return new PlayerInjector(component, activity);
    }
}
