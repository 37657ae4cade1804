/*
 * Creates a ProfileRepository on each get from four providers in constructor order: profiles
 * gateway, account service, analytics tracker and profile provider. Field names do not follow the
 * types: dependencyProvider gives AccountService, schedulerProvider the AnalyticsTracker and
 * resourceProvider the ProfileProvider.
 */
package app.profiles.repository;

import analytics2.AnalyticsTracker;

import app.feature.AccountService;

import di.Factory;

import javax.inject.Provider;

import profile.ProfileProvider;

import profiles.ProfilesGateway;

public final class KeyedFactory implements Factory {
  public final Provider<ProfilesGateway> fProvider;

  public final Provider<AccountService> dependencyProvider;

  public final Provider<AnalyticsTracker> schedulerProvider;

  public final Provider<ProfileProvider> resourceProvider;

  public KeyedFactory(Provider<ProfilesGateway> fProvider,
      Provider<AccountService> dependencyProvider,
      Provider<AnalyticsTracker> schedulerProvider,
      Provider<ProfileProvider> resourceProvider) {
    this.fProvider = fProvider;
    this.dependencyProvider = dependencyProvider;
    this.schedulerProvider = schedulerProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public Object get() {
    return new ProfileRepository(fProvider.get(), dependencyProvider.get(), schedulerProvider.get(), resourceProvider.get());
  }
}
