package app.config4

import app.device2.Config
import app.device2.Device
import app.libraries.Lifecycle
import di.providers.PlayerCapabilitiesHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds the modules [Config]. It starts from the stored config (or the defaults) and reads the
 * remote one on every start and refresh; a config that parses replaces the state and is stored.
 */
class ConfigController(
    private val remote: RemoteConfigSource,
    private val local: LocalConfigSource,
    private val parser: ConfigParser,
    private val scope: CoroutineScope,
    private val capabilities: PlayerCapabilitiesHolder,
) : Lifecycle {

    private val state = MutableStateFlow(local.read()?.let { parseOrNull(it) } ?: DEFAULT)

    val config: Config
        get() = state.value

    val configFlow: StateFlow<Config> = state

    private var refreshJob: Job? = null

    fun refresh() {
        refreshJob?.cancel()
        refreshJob = scope.launch {
            // No remote value, or one that does not parse, leaves the current config in place.
            val json = remote.read() ?: return@launch
            val config = parseOrNull(json) ?: return@launch
            local.write(json)
            state.value = config
            Timber.tag("ConfigController")
                .d("modules config ready: $config, h265: ${capabilities.playerCapabilities.h265Supported.value}")
        }
    }

    override fun start() {
        refresh()
    }

    override fun stop() {
        refreshJob?.cancel()
    }

    private fun parseOrNull(json: String): Config? =
        try {
            parser.parse(json)
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }

    companion object {
        val DEFAULT = Config(device = Device.DEFAULT, disableTvovAdTracking = false)
    }
}
