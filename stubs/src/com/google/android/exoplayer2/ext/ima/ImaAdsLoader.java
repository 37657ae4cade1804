// Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer:extension-ima), which no registry here serves
// (nor the IMA SDK it drives): the builder members this app calls, and the AdsLoader contract. Without the SDK no ad
// is requested: each ads media source is told an ad playback state without ad groups, so its content plays as is.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.os.Looper;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.UiElement;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Assertions;
import java.io.IOException;
import java.util.List;
import java.util.Set;

/** Loads the ads of a media item through the IMA SDK and plays them in the given player. */
public final class ImaAdsLoader implements AdsLoader {

    /** Builds an ImaAdsLoader. */
    public static final class Builder {
        private final Context context;
        private long adPreloadTimeoutMs = 10_000L;
        private boolean focusSkipButtonWhenAvailable = true;
        private boolean playAdBeforeStartPosition = true;
        private List<String> adMediaMimeTypes;
        private Set<UiElement> adUiElements;
        private AdErrorEvent.AdErrorListener adErrorListener;
        private AdEvent.AdEventListener adEventListener;
        private VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback;
        private ImaSdkSettings imaSdkSettings;

        public Builder(Context context) {
            this.context = Assertions.checkNotNull(context).getApplicationContext();
        }

        public Builder setAdPreloadTimeoutMs(long adPreloadTimeoutMs) {
            this.adPreloadTimeoutMs = adPreloadTimeoutMs;
            return this;
        }

        public Builder setFocusSkipButtonWhenAvailable(boolean focusSkipButtonWhenAvailable) {
            this.focusSkipButtonWhenAvailable = focusSkipButtonWhenAvailable;
            return this;
        }

        public Builder setPlayAdBeforeStartPosition(boolean playAdBeforeStartPosition) {
            this.playAdBeforeStartPosition = playAdBeforeStartPosition;
            return this;
        }

        public Builder setAdMediaMimeTypes(List<String> adMediaMimeTypes) {
            this.adMediaMimeTypes = adMediaMimeTypes;
            return this;
        }

        public Builder setAdUiElements(Set<UiElement> adUiElements) {
            this.adUiElements = adUiElements;
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            this.adErrorListener = adErrorListener;
            return this;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public Builder setVideoAdPlayerCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
            this.videoAdPlayerCallback = videoAdPlayerCallback;
            return this;
        }

        public Builder setImaSdkSettings(ImaSdkSettings imaSdkSettings) {
            this.imaSdkSettings = imaSdkSettings;
            return this;
        }

        public ImaAdsLoader build() {
            // Every setting above is dropped here: the loader is built from the context alone,
            // whereas the library's builder hands the timeout, MIME types, UI elements, listeners,
            // callback and SDK settings on to the IMA SDK.
            return new ImaAdsLoader(context);
        }
    }

    private final Context context;
    private Player player;

    private ImaAdsLoader(Context context) {
        this.context = context;
    }

    /** The player the ads play in; set on the main thread, before playback starts. */
    @Override
    public void setPlayer(Player player) {
        Assertions.checkState(Looper.myLooper() == Looper.getMainLooper());
        Assertions.checkState(player == null || player.getApplicationLooper() == Looper.getMainLooper());
        this.player = player;
    }

    /**
     * Only the player is cleared here; the library's loader also removes its player listener and
     * releases its ad tag loaders.
     */
    @Override
    public void release() {
        player = null;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId, AdViewProvider adViewProvider, EventListener eventListener) {
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
    }

    /**
     * This and the two prepare callbacks below do nothing here, while the library's loader passes
     * each of them to the ad tag loader of the given source.
     */
    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception) {
    }
}
