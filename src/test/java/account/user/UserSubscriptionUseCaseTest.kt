package account.user

import androidx.test.core.app.ApplicationProvider
import app.di.factories2.CommunicationConsentMapper
import app.di.factories2.GenderMapper
import app.di.factories2.UserSettingsMapper
import app.factory3.Clock
import app.serialization2.JsonCodec
import cache.UserCache
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.user.UserService
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import testing.Backend
import testing.SumoApis

/** The signed-in session's user and subscription, loaded and kept in the user cache. */
@RunWith(RobolectricTestRunner::class)
class UserSubscriptionUseCaseTest {

    /**
     * The cache is a field shared by the use case and the assertions, so a test can check what
     * profiles() stored as well as what it returned.
     */
    private val store = UserCache(ApplicationProvider.getApplicationContext(), JsonCodec { SumoApis.json })

    /**
     * Every Retrofit API is created lazily inside a lambda over the given client, so the client's
     * login is what each request carries.
     */
    private fun useCase(client: OkHttpClient): UserSubscriptionUseCase {
        val userService = UserService(
            { SumoApis.builder(client).baseUrl(SumoApis.config.sumoBaseUrl).build().create(SumoDataApi::class.java) },
            { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) },
            SumoApis.json,
        )
        val productsService = ProductsService(
            { SumoApis.api(SumoDataApi.ProductsApi::class.java, client) },
            { SumoApis.api(SumoDataApi.PurchaseApi::class.java, client) },
            SumoApis.json,
        )
        // Clock() is the real clock; neither test depends on time.
        return UserSubscriptionUseCase(
            store,
            UserRefreshUseCase(userService, UserSettingsMapper(GenderMapper(), CommunicationConsentMapper())),
            SubscriptionRepository(productsService),
            Clock(),
        )
    }

    @Test
    fun loadsTheUserThenTheSubscriptionAndCachesBoth() {
        // blockingGet blocks the test thread until the Single succeeds, and the result
        // destructures into the user and the subscription.
        val (user, subscription) = useCase(Backend.client(Backend.login("anna", "fjord2024"))).profiles().blockingGet()
        assertEquals("1001", user.userId)
        assertEquals("anna@example.test", user.email)
        assertEquals("Anna", user.firstName)
        assertEquals(listOf("basic", "premium"), subscription.subscriptionIds)
        assertEquals("Basic", subscription.subscriptionName)

        // Equal values in the cache show that the use case stored exactly what it returned.
        assertEquals(user, store.user)
        assertEquals(subscription, store.subscription)
    }

    @Test
    fun aTokenTheServerNoLongerTakesFailsWith401AndCachesNothing() {
        // HttpException is a RuntimeException, so blockingGet rethrows it unwrapped and
        // assertThrows can match its type.
        val refused = assertThrows(HttpException::class.java) { useCase(Backend.client("expired-token")).profiles().blockingGet() }
        assertEquals(401, refused.code())
        // Both entries stay null, so the failed call stored nothing, not even a user.
        assertNull(store.user)
        assertNull(store.subscription)
    }
}
