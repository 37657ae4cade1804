/*
 * Wraps the AnalyticsTracker from the provider in a new PlaybackListenerHub on each get().
 */
package app.di.coroutines;

import kf.d_2;

import analytics2.AnalyticsTracker;

import app.glide.TvLibraryUtils;
import app.tracking.PlaybackListenerHub;

public final class NetworkFactory implements d_2 {
    public final TvLibraryUtils builder;
    public final vg.a_2<AnalyticsTracker> provider;

    public NetworkFactory(TvLibraryUtils tvLibraryUtils, kf.e_2 contextProvider) {
        vg.a_2 contextProvider2 = contextProvider;
        this.builder = tvLibraryUtils;
        this.provider = contextProvider2;
    }

    @Override
    public final Object get() {
        TvLibraryUtils tvLibraryUtils = this.builder;
        AnalyticsTracker instance = this.provider.get();
        // getClass() throws NullPointerException if builder is null, although builder is not
        // otherwise read.
        tvLibraryUtils.getClass();
        return new PlaybackListenerHub(instance);
    }
}
