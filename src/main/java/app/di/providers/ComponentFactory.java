/*
 * Builds a DownloadProgressListener on each get. The tracker provider is wrapped with
 * ProviderUtils.lazy rather than resolved inside get.
 */
package app.di.providers;

import di.Factory;

import di.ProviderUtils;

import javax.inject.Provider;

public final class ComponentFactory implements Factory {
  public final Provider<DownloadProgressTracker> providerOfHolder;

  public ComponentFactory(Provider<DownloadProgressTracker> providerOfHolder) {
    this.providerOfHolder = providerOfHolder;
  }

  @Override
  public Object get() {
    return new DownloadProgressListener(ProviderUtils.lazy(providerOfHolder));
  }
}
