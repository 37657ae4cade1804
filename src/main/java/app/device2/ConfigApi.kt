/*
 * Exposes device config as an Rx stream, a nullable Flow2 and a snapshot, with refresh, a local
 * toggle and request mapping.
 */
package app.device2

import app.flow.Flow2
import app.libraries.BaseView
import okhttp3.Interceptor
import okhttp3.Request
import io.reactivex.rxjava3.core.Observable

interface ConfigApi : BaseView {
    fun getConfigFlow(): Observable<Config>
    fun getPpidConfig(): ToggleSetting
    val requestMapper: (Interceptor.Chain) -> Request
    fun getConfig(): Config
    fun getConfigProvider(): Flow2<Config?>
    fun refresh()
}
