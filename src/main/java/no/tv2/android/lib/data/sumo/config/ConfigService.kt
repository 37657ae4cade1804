package no.tv2.android.lib.data.sumo.config

import javax.inject.Provider
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.config.api.TranslationsApi
import app.services2.SchedulerHolder
import xf.Single

class ConfigService(
    private val configApi: Provider<SumoDataApi>
) {
    fun fetchTranslations(translationsUrl: String): Single<TranslationsApi> {
        // The API is taken from the provider on each call, not at construction, so creating this
        // service never builds it.
        return configApi.get()
            .getTranslations(translationsUrl)
            .g()
            .i(SchedulerHolder.DEFAULT)
    }
}
