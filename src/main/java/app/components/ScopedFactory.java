/*
 * Opens a player-scoped component. Each resolve() null-checks the player dependencies and returns
 * a new ScopedComponent tied to the shared AppComponent.
 */
package app.components;

import player.di.PlayerDependencies;

public final class ScopedFactory implements ErrorResolver {
    public final AppComponent component;

    public ScopedFactory(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final ScopedComponent resolve(PlayerDependencies playerComponentArgs) {
        playerComponentArgs.getClass();
        return new ScopedComponent(this.component, playerComponentArgs);
    }
}
