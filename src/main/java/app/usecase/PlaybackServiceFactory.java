package app.usecase;

import app.config5.WatchHistoryProvider;
import app.controllers.NavigationController;
import app.controllers.SilentLoginStore;
import events.EventApi;
import kf.d_2;
import vg.a_2;

/**
 * Creates a new LoginUseCase on each get() from a NavigationController, an EventApi and a
 * SilentLoginStore, each fetched from its matching field.
 */
public final class PlaybackServiceFactory implements d_2 {
    public final a_2<NavigationController> firstProvider;
    public final a_2<EventApi> secondProvider;
    public final a_2<SilentLoginStore> thirdProvider;

    /**
     * The WatchHistoryProvider is stored as the EventApi source; the two raw arguments are
     * assigned unchecked, so a wrong type surfaces as ClassCastException in get().
     */
    public PlaybackServiceFactory(a_2 provider, WatchHistoryProvider watchHistoryProvider, a_2 provider2) {
        this.firstProvider = provider;
        this.secondProvider = watchHistoryProvider;
        this.thirdProvider = provider2;
    }

    @Override
    public Object get() {
        NavigationController firstArg = firstProvider.get();
        EventApi secondArg = secondProvider.get();
        SilentLoginStore thirdArg = thirdProvider.get();
        return new LoginUseCase(firstArg, secondArg, thirdArg);
    }
}
