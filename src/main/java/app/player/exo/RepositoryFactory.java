/*
 * Creates an ExoAssetSession on every get() call, handing it the SuspendAction and
 * ExoEventListener fields themselves, so neither one is fetched with get() by this factory.
 */
package app.player.exo;

import app.domain.api.SuspendAction;
import app.player.events.ExoEventListener;

public final class RepositoryFactory implements kf.d_2 {

    public final vg.a_2<SuspendAction> clientProvider;
    public final vg.a_2<ExoEventListener> eventListenerProvider;

    public RepositoryFactory(vg.a_2 clientProvider, kf.b_2 eventListenerProvider) {
        this.clientProvider = clientProvider;
        this.eventListenerProvider = eventListenerProvider;
    }

    @Override
    public Object get() {
        return new ExoAssetSession(clientProvider, eventListenerProvider);
    }
}
