/*
 * Builds an app.injection3.AppComponent from the held InjectionComponent plus a PlayerViewModel
 * and a PlayerDataLoader, and returns it as the di7 AppComponent type.
 */
package app.injection3;

import app.factories2.PlayerDataLoader;
import app.player.replay.PlayerViewModel;
import app.di7.AppComponent;

public final class ScreenComponentFactory implements AppComponent.Factory {
    public final InjectionComponent component;

    public ScreenComponentFactory(InjectionComponent component) {
        this.component = component;
    }

    @Override
    public final AppComponent create(PlayerViewModel viewModel, PlayerDataLoader dataLoader) {
        // getClass() on each argument throws NullPointerException on null before the component is
        // built.
        viewModel.getClass();
        dataLoader.getClass();
        InjectionComponent component = this.component;
        return new app.injection3.AppComponent(component, viewModel, dataLoader);
    }
}
