/*
 * Builds the ad-tracking graph for one playback session from the application component, a
 * per-session module and the ExoPlayerSession. The player session and the scope provider feed the
 * tracker, which yields the analytics observer. The observer feeds the event adapter, and the
 * observer and adapter together feed YospaceSessionProvider. Those components plus the user-agent
 * config feed the final SessionObserverProvider.
 */
package app.di8;

import androidx.fragment.app.c1_2;

import app.player.ExoPlayerSession;

import ads.vast.AdTracker;

import ads.yospace.EventAdapterProvider;
import ads.yospace.PlaybackEventAdapter;
import ads.yospace.TrackerProvider;
import ads.yospace.YospaceAnalyticsObserver;
import ads.yospace.YospaceComponents;
import ads.yospace.YospaceSessionProvider;
import ads.yospace.YospaceUrlResolver;
import ads.yospace.SessionObserverProvider;

import kotlinx.coroutines.CoroutineScope;

public final class SessionComponent {
   public kf.e_2 playerSessionProvider;
   public javax.inject.Provider<AdTracker.SessionConfig> userAgentBuilder;
   public javax.inject.Provider<CoroutineScope> sessionRepository;
   public javax.inject.Provider<YospaceAnalyticsObserver> analyticsObserverProvider;
   public javax.inject.Provider<YospaceComponents> playerStateUseCase;
   public javax.inject.Provider<PlaybackEventAdapter> playerUseCase;
   public javax.inject.Provider<YospaceUrlResolver> settingsUseCase;

   public SessionComponent(ApplicationComponent component, c1_2 module, ExoPlayerSession playerSession) {
      this.playerSessionProvider = kf.e_2.a(playerSession);
      // Read from the application component at construction time, so that component's constructor
      // must already have finished.
      kf.e_2 dispatchers = component.dispatchersProvider;
      // The scope comes from DispatchersProvider over the same module that later builds the
      // user-agent config.
      javax.inject.Provider scopeProvider = this.sessionRepository = kf.c_2.b(new DispatchersProvider(module, dispatchers));
      kf.e_2 trackerSessionProvider = this.playerSessionProvider;
      kf.e_2 trackerDispatchers = component.dispatchersProvider;
      javax.inject.Provider observerProvider = this.analyticsObserverProvider = kf.c_2.b(new TrackerProvider(trackerSessionProvider, scopeProvider, trackerDispatchers));
      kf.e_2 adapterSessionProvider = this.playerSessionProvider;
      // Each field is assigned before a later step reads it back, so reordering these statements
      // would pass null providers into the next constructor.
      javax.inject.Provider<CoroutineScope> sessionScope = this.sessionRepository;
      javax.inject.Provider adapterProvider = this.playerUseCase = kf.c_2.b(new EventAdapterProvider(adapterSessionProvider, sessionScope, observerProvider));
      javax.inject.Provider<YospaceAnalyticsObserver> observers = this.analyticsObserverProvider;
      this.playerStateUseCase = kf.c_2.b(new YospaceSessionProvider(observers, adapterProvider));
      javax.inject.Provider configProvider = this.userAgentBuilder = kf.c_2.b(new UserAgentBuilderProvider(module));
      javax.inject.Provider<YospaceComponents> components = this.playerStateUseCase;
      this.settingsUseCase = kf.c_2.b(new SessionObserverProvider(components, configProvider));
   }
}
