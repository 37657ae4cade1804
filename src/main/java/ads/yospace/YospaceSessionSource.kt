/*
 * Builds the URL resolver for a player session.
 */
package ads.yospace

import app.di8.PlaybackSourceFactory
import app.player.ExoPlayerSession
import javax.inject.Provider
import player.session.SessionSource

class YospaceSessionSource(
  private val yospaceSessionFactoryProvider: Provider<PlaybackSourceFactory>
) : SessionSource<YospaceUrlResolver> {

  override fun createSession(playerSession: ExoPlayerSession): YospaceUrlResolver {
    // Resolves the factory provider on each call, then reads the resolver from the created
    // source's settingsUseCase.
    return yospaceSessionFactoryProvider.get().create(playerSession).settingsUseCase.get()
  }
}
