/*
 * Turns event URLs into web view addresses and publishes them. reportEvent launches a coroutine in
 * the view-model scope and can put the account's access token into the query. It then adds
 * webview=true and emits the result on sessionState. The flow replays its last value, so a
 * collector that subscribes late still gets the newest URL.
 */
package app.auth.web

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.feature.AccountService
import app.session4.PlayerController
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class WebViewModel(
    private val authApi: AccountService,
) : PlayerController() {

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends, and each new URL replaces the one held.
     */
    private val urlStateSource = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val sessionState: SharedFlow<String> = urlStateSource.asSharedFlow()

    override fun reportEvent(eventUrl: String?, includeAccessToken: Boolean) {
        viewModelScope.launch {
            val finalUri = with(Uri.parse(eventUrl ?: "/").buildUpon()) {
                if (includeAccessToken) {
                    val accessToken = authApi.getAccessToken()
                    // A null or empty token leaves the query as it was.
                    if (!accessToken.isNullOrEmpty()) {
                        val uri = this.build()
                        val paramKeys = uri.queryParameterNames

                        // An existing accessToken is replaced in place, keeping key order:
                        // /a?x=1&accessToken=old with token t becomes /a?x=1&accessToken=t, and
                        // then &webview=true is added.
                        if (paramKeys.contains("accessToken")) {
                            this.clearQuery()
                            for (key in paramKeys) {
                                this.appendQueryParameter(
                                    key,
                                    if (key == "accessToken") accessToken else uri.getQueryParameter(
                                        key
                                    )
                                )
                            }
                        } else {
                            this.appendQueryParameter("accessToken", accessToken)
                        }
                    }
                }
                this.appendQueryParameter("webview", "true")
                this
            }

            val url = finalUri.toString()
            urlStateSource.emit(url)
        }
    }
}
