package app.auth

import app.content.ContentMapper
import app.libraries.BaseView
import app.offline.AssetOfflineInfo

/**
 * Screen contract on top of BaseView. getPinState may return null.
 */
interface PinScreen : BaseView {
    fun isPinRequired(): Boolean
    fun resetPinFlow()
    fun getPinState(): AssetOfflineInfo?
    fun getAuthResult(): ContentMapper.Result
}
