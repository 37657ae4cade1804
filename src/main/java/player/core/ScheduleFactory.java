/*
 * Pairs the current PlayerViewModel with an EpgStreamUpdatesHandler in a new EpgStreamUpdates on
 * every get(); MainViewModelFactory reads that type through subtitleProvider.
 */
package player.core;

import app.player.replay.PlayerViewModel;
import di.Factory;
import javax.inject.Provider;
import player.epg.EpgStreamUpdatesHandler;

public final class ScheduleFactory implements Factory<EpgStreamUpdates> {

  public final Provider<PlayerViewModel> repositoryProvider;

  public final Provider<EpgStreamUpdatesHandler> scheduleProvider;

  public ScheduleFactory(Provider<PlayerViewModel> repositoryProvider,
      Provider<EpgStreamUpdatesHandler> scheduleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.scheduleProvider = scheduleProvider;
  }

  @Override
  public EpgStreamUpdates get() {
    // Both values are resolved on every call, so the EpgStreamUpdates shares the view model with
    // other parts only if its provider returns the same instance.
    PlayerViewModel playerViewModel = repositoryProvider.get();
    EpgStreamUpdatesHandler epgStreamUpdatesHandler = scheduleProvider.get();
    return new EpgStreamUpdates(playerViewModel, epgStreamUpdatesHandler);
  }
}
