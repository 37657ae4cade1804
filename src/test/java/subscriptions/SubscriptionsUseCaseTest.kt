package subscriptions

import ageinfo.AgeTextFormatter
import ageinfo.FeedCardHelper
import app.config.ConfigController
import app.content2.FeedUseCase
import app.di.wrappers.ProductPeriodFormatter
import app.dialog2.DialogResult
import app.factories.ProfileStateRepository
import app.factories.SessionProfileRepository
import app.factory3.Clock
import app.presentation.DateFormatHelper
import app.profile.resources.ResourceStringProvider
import app.session.state.ProfileState
import app.session.state.SessionState
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.products.dto.Order
import no.tv2.android.lib.data.sumo.user.UserService
import no.tv2.android.lib.sdk.session.entities.ProfileConfig
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import no.tv2.android.lib.sdk.session.entities.UserGender
import no.tv2.android.lib.sdk.session.entities.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile2.MonetizationType
import profile2.ProfileData
import testing.Backend
import testing.ConfiguredApp
import testing.SumoApis

/** "My subscriptions": Anna's orders from the backend stand-in, or orders given here, as the screen lists them. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsUseCaseTest {

    private val client by lazy { Backend.client(Backend.login("anna", "fjord2024")) }
    /**
     * A signed-in session for user 1001 with an SVOD subscription and a logged-in profile "p1".
     * ConfiguredApp.session serves it through a proxy session manager.
     */
    private val anna = SessionState.LoggedIn(
        UserInfo("1001", "anna@example.test", "Anna", "Berg", "", isMobileConfirmed = true, isEmailConfirmed = true,
            dateOfBirth = null, gender = UserGender.FEMALE, targetingId = "t"),
        SubscriptionInfo(MonetizationType.SVOD, "", null, 0, emptyList(), emptyList()),
        ProfileState.Logged(ProfileData("p1", ProfileConfig(emptyList(), emptyList(), 5), emptyList()), false, 0),
        false,
    )

    /**
     * ConfiguredApp.start releases and reinitialises the app graph on every call, so each result
     * comes from new services. Only the products API differs between the two modes.
     */
    private fun subscriptions(session: SessionState, orders: String? = null): SubscriptionsUseCase.SubscriptionsResult {
        val core = ConfiguredApp.start()
        val app = ConfiguredApp.app
        val config = core.getAnalyticsTracker().getController(ConfigController::class)
        val profiles = SessionProfileRepository(ConfiguredApp.session(session))
        val productsApi = if (orders == null) SumoApis.api(SumoDataApi.ProductsApi::class.java, client) else
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SumoDataApi.ProductsApi::class.java)) { _, method, _ ->
                check(method.name == "getUserOrders") { "unexpected call ${method.name}" }
                // decodeFromString throws on JSON that does not fit Order's serializer, so the
                // test orders must keep the fields the serializer requires.
                Single.just(SumoApis.json.decodeFromString(ListSerializer(Order.serializer()), orders))
            } as SumoDataApi.ProductsApi
        val users = UserService(
            { SumoApis.builder(client).baseUrl(SumoApis.config.sumoBaseUrl).build().create(SumoDataApi::class.java) },
            { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) },
            SumoApis.json,
        )
        val age = AgeTextFormatter(app, ConfiguredApp.texts)
        // The real formatters receive ConfiguredApp.texts and the app's resources, so the expected
        // strings are the app's own resource texts.
        val useCase = SubscriptionsUseCase(
            ProfileStateRepository(config, core.getConfigApi(), profiles), ConfiguredApp.texts,
            ProductsService({ productsApi }, { SumoApis.api(SumoDataApi.PurchaseApi::class.java, client) }, SumoApis.json),
            users, DateFormatHelper(ConfiguredApp.texts), ProductPeriodFormatter(ResourceStringProvider(app)),
            FeedUseCase(profiles, FeedCardHelper(age, config, Clock()), core.getAiService()),
        )
        // runBlocking is needed because getSubscriptions is a suspend function. It keeps the test
        // thread blocked until the result is ready.
        return runBlocking { useCase.getSubscriptions() }
    }

    @After
    fun stop() = ConfiguredApp.stop()

    @Test
    fun aSignedInViewerSeesEachSubscriptionWithItsPriceAndPaymentAndASignedOutOneIsRefused() {
        // The cast throws a ClassCastException, failing the test, if the use case returns an Error
        // for anna.
        val result = subscriptions(anna) as SubscriptionsUseCase.SubscriptionsResult.Success
        assertEquals(listOf("Basic" to "99,- / month", "Premium" to "199,- / month"), result.subscriptions.map { it.name to it.price })
        // Converting to a set checks that every one of anna's orders reports the same payment
        // method, whatever their count.
        assertEquals(setOf("Credit card"), result.subscriptions.map { it.paymentMethod }.toSet())
        // Error is compared by equality, so a signed-out session must yield exactly
        // Error(DialogResult.Confirm).
        assertEquals(SubscriptionsUseCase.SubscriptionsResult.Error(DialogResult.Confirm), subscriptions(SessionState.Idle))
    }

    @Test
    fun aSubscriptionsStatusTellsWhetherItIsPausedEndingOrRenewing() {
        // Builds one active order whose status fields are spliced into orderStatus; type defaults
        // to REGULAR.
        fun order(name: String, status: String, type: String = "REGULAR") = """{"orderId": 1, "periodId": "MONTH", "productId": 1,
            "product": {"id": "1", "name": "$name", "productType": "$type"}, "paymentInfo": {"paymentProvider": "VOUCHER"},
            "orderStatus": {"active": true, "startDate": "2030-01-01T12:00:00Z", $status}, "addOns": []}"""
        // The five orders are joined with joinToString's default ", " and wrapped in brackets,
        // giving a JSON array.
        val result = subscriptions(anna, "[" + listOf(
            order("Paused", """"recurring": true, "frozen": true, "unfreezeDate": "2031-03-05T12:00:00Z""""),
            order("Pausing", """"recurring": true, "freezeDate": "2031-03-01T12:00:00Z", "unfreezeDate": "2031-03-05T12:00:00Z""""),
            order("Ending", """"recurring": false, "stopDate": "2031-03-05T12:00:00Z""""),
            order("Renewing", """"recurring": true, "nextRenewalDate": "2031-03-05T12:00:00Z", "bindingUntilDate": "2031-06-01T12:00:00Z""""),
            order("Rental", """"recurring": false""", type = "TVOD"),
        ).joinToString() + "]") as SubscriptionsUseCase.SubscriptionsResult.Success
        // Five orders go in but only four rows are expected, so the TVOD rental is left out of the
        // list. For "Pausing", freezeDate 1 Mar and unfreezeDate 5 Mar give both the short status
        // and the ranged detail.
        assertEquals(listOf(
            listOf("Paused", "Paused until 5. Mar 2031", "Paused until 5. Mar 2031"),
            listOf("Pausing", "Paused from 1. Mar 2031", "Paused from 1. Mar 2031 to 5. Mar 2031"),
            listOf("Ending", "Not renewed", "Expires 5. Mar 2031"),
            listOf("Renewing", "Renews 5. Mar 2031", "Bound until 1. Jun 2031"),
        ), result.subscriptions.map { listOf(it.name, it.status, it.statusDetail) })
    }
}
