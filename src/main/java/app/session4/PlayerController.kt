package app.session4

import app.feature.BaseViewModel
import kotlinx.coroutines.flow.SharedFlow

abstract class PlayerController : BaseViewModel() {
    /**
     * The URL the web view should load, replayed to a new collector.
     */
    abstract val sessionState: SharedFlow<String>
    abstract fun reportEvent(eventUrl: String?, includeAccessToken: Boolean)
}
