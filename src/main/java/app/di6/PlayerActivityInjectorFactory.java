/*
 * Creates a PlayerActivityInjector bound to the given PlayerActivity, so each activity gets its
 * own injector.
 */
package app.di6;

import injector.MembersInjector;
import no.tv2.android.phone.ui.player.PlayerActivity;

public final class PlayerActivityInjectorFactory implements MembersInjector.Factory {

    public final AppComponent component;

    public PlayerActivityInjectorFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final MembersInjector create(Object instance) {
        PlayerActivity activity = (PlayerActivity) instance;
        // The cast lets null through, but getClass then throws NullPointerException, so a null
        // activity fails here rather than inside the injector.
        activity.getClass();
        return new PlayerActivityInjector(component, activity);
    }
}
