package app.config4

import app.device2.Config
import app.device2.ConfigApi
import app.device2.ToggleSetting
import app.flow.Flow2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asObservable
import okhttp3.Interceptor
import okhttp3.Request
import io.reactivex.rxjava3.core.Observable

/**
 * The [ConfigApi] the library registry hands out: the controller's config, and the PPID flag.
 */
class ConfigControllerAdapter(
    private val controller: ConfigController,
    private val ppidConfig: PpidConfig,
) : ConfigApi {

    override fun getConfigFlow(): Observable<Config> = controller.configFlow.asObservable()

    override fun getPpidConfig(): ToggleSetting = ppidConfig

    /** Requests go out as the chain holds them. */
    override val requestMapper: (Interceptor.Chain) -> Request = { chain -> chain.request() }

    override fun getConfig(): Config = controller.config

    override fun getConfigProvider(): Flow2<Config?> =
        object : Flow2<Config?>, Flow<Config?> by controller.configFlow {}

    override fun refresh() {
        controller.refresh()
    }
}
