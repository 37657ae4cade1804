/*
 * Builds a new CastPlaybackAdapter on each get(). The CastController is resolved at once, while
 * the cast state source, asset info source and download progress tracker are wrapped with
 * DoubleCheck.lazy, so each is fetched only when the adapter first reads it.
 */
package app.repository;

import app.di.simple.DefaultAssetInfoSource;
import app.di.providers.DownloadProgressTracker;
import app.repository2.DefaultCastStateSource;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory {
  public final Provider<CastController> castControllerProvider;

  public final Provider<DefaultCastStateSource> castStateSourceProvider;

  public final Provider<DefaultAssetInfoSource> assetInfoSourceProvider;

  public final Provider<DownloadProgressTracker> downloadProgressTrackerProvider;

  public ServiceFactory (Provider<CastController> castControllerProvider,
      Provider<DefaultCastStateSource> castStateSourceProvider,
      Provider<DefaultAssetInfoSource> assetInfoSourceProvider,
      Provider<DownloadProgressTracker> downloadProgressTrackerProvider) {
    this.castControllerProvider = castControllerProvider;
    this.castStateSourceProvider = castStateSourceProvider;
    this.assetInfoSourceProvider = assetInfoSourceProvider;
    this.downloadProgressTrackerProvider = downloadProgressTrackerProvider;
  }

  @Override
  public Object get() {
    // Each call makes fresh Lazy wrappers, so two adapters never share a cached value through
    // them.
    return new CastPlaybackAdapter(castControllerProvider.get(), DoubleCheck.lazy(castStateSourceProvider), DoubleCheck.lazy(assetInfoSourceProvider), DoubleCheck.lazy(downloadProgressTrackerProvider));
  }
}
