package app.downloads

import app.auth.PinScreen
import app.auth.PinScreenListener
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import common.CommonApi as CommonApiBuilder

/**
 * The offline library of the SDK session: registers the downloads' [PinScreen] (the offline copy
 * of a downloaded asset, the download cache), which the stream, player and ExoPlayer libraries
 * look up when they initialize, after it.
 */
class DownloadsLibrary : PinScreenListener {

    override fun getDependencyClasses(): Set<Class<out Library>> = emptySet()

    override fun getLibraryDependencies(): List<LibraryDependency> = emptyList()

    override fun reset() {}

    override fun initialize(
        manager: LibraryManager,
        extra: RequestConfigurationContract?,
        onConfigure: CommonApiBuilder.() -> Unit
    ) {
        manager.put(PinScreen::class.java, (extra as DownloadsExtra).offline)
    }

    /** The library's configuration: the downloads' offline API it registers. */
    class DownloadsExtra(val offline: PinScreen) : RequestConfigurationContract
}
