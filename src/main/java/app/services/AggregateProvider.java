package app.services;

import app.coroutines.AppCoroutineDispatchers;
import app.config5.MediaSessionProvider;
import app.epg.EpgDataCollector;
import app.feed4.SyvaVelDataCollector;
import app.feed4.FeedFactory;
import app.feature.AccountService;
import app.related.RelatedDataCollector;
import app.sports.feedback.SportsFeedbackCollector;
import player.seasons.PlayerSeasonsEpisodesCollector;
import gotolive.GoToLiveDataCollector;
import nextepisode.ContinueWatchingViewModel;
import participants.SportsParticipantsCollector;
import normefen.NormeFenViewModel;
import normefen.NormeFenFactory;

/**
 * Gathers twelve dependencies into one PlayerUIFeatureManager per get(). Eleven come from callers
 * and the UI event manager is fixed. Field names do not follow the collected types. The declared
 * type of each field tells what it supplies.
 */
public final class AggregateProvider implements kf.d_2 {
    public final vg.a_2<RelatedDataCollector> catalogProvider;
    public final vg.a_2<ContinueWatchingViewModel> playbackProvider;
    public final vg.a_2<GoToLiveDataCollector> recommendationProvider;
    public final vg.a_2<SportsFeedbackCollector> ratingProvider;
    public final vg.a_2<SportsParticipantsCollector> profileProvider;
    public final vg.a_2<EpgDataCollector> searchProvider;
    public final vg.a_2<PlayerSeasonsEpisodesCollector> watchlistProvider;
    public final vg.a_2<NormeFenViewModel> localeProvider;
    public final vg.a_2<SyvaVelDataCollector> networkProvider;
    public final vg.a_2<AppCoroutineDispatchers> analyticsProvider;
    public final vg.a_2<AccountService> userProvider;
    public final vg.a_2<PlayerUiEventManager> holderProvider;

    /**
     * Parameter order maps one to one onto fields: provider8 yields NormeFenViewModel, provider9
     * SyvaVelDataCollector, provider10 AppCoroutineDispatchers and provider11 AccountService.
     * Reordering arguments silently swaps types that share vg.a_2.
     */
    public AggregateProvider(vg.a_2 provider, vg.a_2 provider2, vg.a_2 provider3, vg.a_2 provider4, vg.a_2 provider5, vg.a_2 provider6, vg.a_2 provider7, NormeFenFactory provider8, FeedFactory provider9, vg.a_2 provider10, MediaSessionProvider provider11) {
        // holderProvider is never taken from callers. It is always the shared ServiceFactory, so
        // each get() receives a brand-new PlayerUiEventManager.
        ServiceFactory serviceFactory = ServiceFactory.SingletonHolder.instance;
        this.catalogProvider = provider;
        this.playbackProvider = provider2;
        this.recommendationProvider = provider3;
        this.ratingProvider = provider4;
        this.profileProvider = provider5;
        this.searchProvider = provider6;
        this.watchlistProvider = provider7;
        this.localeProvider = provider8;
        this.networkProvider = provider9;
        this.analyticsProvider = provider10;
        this.holderProvider = serviceFactory;
        this.userProvider = provider11;
    }

    /**
     * Forwards its arguments unchanged. Any change to the constructor's parameter list must be
     * mirrored here.
     */
    public static AggregateProvider create(vg.a_2 provider, vg.a_2 provider2, vg.a_2 provider3, vg.a_2 provider4, vg.a_2 provider5, vg.a_2 provider6, vg.a_2 provider7, NormeFenFactory provider8, FeedFactory provider9, vg.a_2 provider10, MediaSessionProvider provider11) {
        return new AggregateProvider(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11);
    }

    @Override
    public Object get() {
        // Each get() fetches every provider once, in the order the collectors are declared; the
        // UI event manager comes before the account service.
        RelatedDataCollector fpsCounter = this.catalogProvider.get();
        ContinueWatchingViewModel playbackStatsManager = this.playbackProvider.get();
        GoToLiveDataCollector surfaceSync = this.recommendationProvider.get();
        SportsFeedbackCollector statsPlaybackControllerProxy = this.ratingProvider.get();
        SportsParticipantsCollector vibrationManagerProxy = this.profileProvider.get();
        EpgDataCollector playerAudioManager = this.searchProvider.get();
        PlayerSeasonsEpisodesCollector bleedingPlayerController = this.watchlistProvider.get();
        NormeFenViewModel playerVideoVersionsController = this.localeProvider.get();
        SyvaVelDataCollector syvaVelCollector = this.networkProvider.get();
        AppCoroutineDispatchers dispatchers = this.analyticsProvider.get();
        PlayerUiEventManager uiEventManager = this.holderProvider.get();
        AccountService accountService = this.userProvider.get();
        return new PlayerUIFeatureManager(syvaVelCollector, fpsCounter, playbackStatsManager, surfaceSync, statsPlaybackControllerProxy, vibrationManagerProxy, playerAudioManager, bleedingPlayerController, playerVideoVersionsController, dispatchers, uiEventManager, accountService);
    }
}
