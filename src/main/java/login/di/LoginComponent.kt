/*
 * Declares a dependency component exposing six getters, typed as settings, detail-state, trailer
 * and related-content objects. Its nested factory builds the component from a coroutine scope and
 * a w0_2 value; callers obtain those objects only through these getters.
 */
package login.di

import app.detail.DetailStateProvider
import ai.detail.resolver.DetailStateStore
import kotlinx.coroutines.CoroutineScope
import app.detail3.RelatedResolver
import settings.SettingsViewModel
import app.feed5.TrailerController
import app.feed5.TrailerResolver
import app.flow.w0_2

interface LoginComponent {

    fun getRootRouter(): SettingsViewModel

    fun getProfileApi(): DetailStateStore
    fun getChooserApi(): DetailStateProvider

    fun getSessionApi(): TrailerController

    fun getNavigationApi(): TrailerResolver

    fun getAnalyticsApi(): RelatedResolver

    interface Factory {
        fun create(
            scope: CoroutineScope,
            apiFeatureFlagApi: w0_2<*>
        ): LoginComponent
    }
}
