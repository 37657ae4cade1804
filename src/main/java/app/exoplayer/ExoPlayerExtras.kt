/*
 * Holds the optional configuration read by the player module: an application name exposed as
 * title, a set of library options, a coroutine exception handler, and a stream origin exposed as
 * source. Every property has a default, so a bare instance works when no configuration is given.
 */
package app.exoplayer

import stream.StreamOrigin as DataSourceType
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import l40.a_2
import app.libraries.RequestConfigurationContract
import app.playback7.StreamSource

data class ExoPlayerExtras(
    val userAgentApplicationName: String = "ExampleAndroidPlayer",
    val libraryConfig: Set<Any> = emptySet(),
    val playerScopeExceptionHandler: CoroutineExceptionHandler = ExceptionHandler(),
    private val dataSourceType: DataSourceType = DataSourceType()
) : RequestConfigurationContract, StreamSource {
    /**
     * Default handler: it passes each uncaught coroutine exception to a_2.a.e and does not rethrow
     * it.
     */
    class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            a_2.a.e(exception)
        }
    }

    override val title: String get() = userAgentApplicationName
    override val source: DataSourceType get() = dataSourceType
}
