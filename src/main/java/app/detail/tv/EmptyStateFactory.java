/*
 * Supplies a presenter factory that ignores its host: get returns NoOpDetailFactory.INSTANCE on
 * every call, and AppComponent wraps it to build themeProvider.
 */
package app.detail.tv;

import detailmodule.DetailModule;
import di.Factory;
import app.presenter2.PresenterFactory;

public final class EmptyStateFactory implements Factory {
    public final DetailModule host;

    @Override
    public PresenterFactory get() {
        return NoOpDetailFactory.INSTANCE;
    }

    public EmptyStateFactory(DetailModule hostActivity) {
        this.host = hostActivity;
        return;
    }
}
