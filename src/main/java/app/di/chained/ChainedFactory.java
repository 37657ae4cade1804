/*
 * Builds a new SlidesViewModel on every get() call by taking a SlidesStateUseCase from a
 * PairFactory and a SmartNotificationsController from its provider, so one factory's output feeds
 * the next.
 */
package app.di.chained;

import app.config5.SmartNotificationsControllerProvider;
import app.controllers.SmartNotificationsController;
import di.Factory;
import javax.inject.Provider;

public final class ChainedFactory implements Factory<SlidesViewModel> {

  public final Provider<SlidesStateUseCase> firstProvider;

  public final Provider<SmartNotificationsController> secondProvider;

  /**
   * The arguments are concrete provider types but are kept as plain Provider fields, so each must
   * supply the field's element type.
   */
  public ChainedFactory(PairFactory firstProvider,
      SmartNotificationsControllerProvider secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public SlidesViewModel get() {
    SlidesStateUseCase slidesStateUseCase = firstProvider.get();
    SmartNotificationsController smartNotificationsController = secondProvider.get();
    return new SlidesViewModel(slidesStateUseCase, smartNotificationsController);
  }
}
