package app.playback3

import app.data.SdkLibraryAccess
import di.Factory
import javax.inject.Provider

/**
 * Builds a new [SessionServiceHolder] around the current session on every get().
 */
class DownloadStore(
    private val sessionProvider: Provider<SdkLibraryAccess>,
) : Factory<SessionServiceHolder> {

    override fun get(): SessionServiceHolder = SessionServiceHolder(sessionProvider.get())
}
