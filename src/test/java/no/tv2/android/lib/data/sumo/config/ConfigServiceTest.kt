/*
 * Checks that ConfigService fetches translations from an absolute URL passed to it, even though
 * its Retrofit API is built on the configured sumo base URL. The decoded translations keep their
 * update time, their languages in server order, their plain terms, and plural forms keyed by
 * quantity.
 */
package no.tv2.android.lib.data.sumo.config

import java.time.OffsetDateTime
import no.tv2.android.lib.data.sumo.SumoDataApi
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.SumoApis

@RunWith(RobolectricTestRunner::class)
class ConfigServiceTest {

    @Test
    fun fetchesTheTranslationsFromTheGivenUrl() {
        val service = ConfigService {
            SumoApis.builder(OkHttpClient()).baseUrl(SumoApis.config.sumoBaseUrl).build().create(SumoDataApi::class.java)
        }
        val translations = service.fetchTranslations(Backend.url + "translations").blockingGet()
        // isEqual compares instants, so the check holds whatever offset the decoded time carries.
        assertTrue(translations.updatedAt.isEqual(OffsetDateTime.parse("2024-05-01T00:00:00Z")))
        assertEquals(listOf("nb", "en"), translations.translations.map { it.language })
        assertEquals("Spill av", translations.translations[0].terms["play"])
        assertEquals("episoder", translations.translations[0].quantified["episodes"]!!["other"])
    }
}
