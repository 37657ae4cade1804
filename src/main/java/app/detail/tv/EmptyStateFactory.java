package app.detail.tv;

import app.host.HostActivity;
import di.Factory;
import app.presenter2.PresenterFactory;

/**
 * Always returns NoOpDetailFactory.INSTANCE; the host activity plays no part in the result.
 */
public final class EmptyStateFactory implements Factory {
    public final HostActivity host;

    @Override
    public PresenterFactory get() {
        return NoOpDetailFactory.INSTANCE;
    }

    public EmptyStateFactory(HostActivity hostActivity) {
        this.host = hostActivity;
        return;
    }
}
