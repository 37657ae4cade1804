/*
 * Builds a new PlayerEventsTracker per get() from the AnalyticsController that its single stored
 * source yields at that call.
 */
package di.player;

import analytics.AnalyticsController;

public final class PlayerFactory implements kf.d_2 {
    public final vg.a_2<AnalyticsController> handlerProvider;

    @Override
    public Object get() {
        return new PlayerEventsTracker(this.handlerProvider.get());
    }

    public PlayerFactory(vg.a_2<AnalyticsController> provider) {
        this.handlerProvider = provider;
    }
}
