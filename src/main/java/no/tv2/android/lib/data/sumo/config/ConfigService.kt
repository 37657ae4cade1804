/*
 * Wraps the lazily provided data API to fetch translations without blocking the calling thread.
 */
package no.tv2.android.lib.data.sumo.config

import dagger.Lazy
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.config.api.TranslationsApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ConfigService(
    private val configApi: Lazy<SumoDataApi>
) {
    fun fetchTranslations(translationsUrl: String): Single<TranslationsApi> {
        // Lazy.get() creates the API on first use only, and subscribeOn runs the request on the IO
        // scheduler.
        return configApi.get()
            .getTranslations(translationsUrl)
            .subscribeOn(Schedulers.io())
    }
}
