/*
 * Checks that WebQrViewModel turns a page URL into a QR page. composeUrl swaps in the account's
 * access token, adds the webview flag and shortens the result through the backend. The view model
 * then shows a Qr state whose image URL points at a qrcode endpoint carrying the short link and a
 * logo. The view model is built lazily on the app started by ConfiguredApp, so each test starts
 * the app on first use and stop tears it down afterwards.
 */
package app.injection2

import app.coroutines.AppCoroutineDispatchers
import app.factories.SessionProfileRepository
import app.factory3.Clock
import app.feature.AccountService
import app.usecase.WebQrPollUseCase
import events.EventApi
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import navigation3.UrlComposition
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.user.UserService
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.ConfiguredApp

/** The TV's "open on your phone" page: a QR code of a short link, on the app's graph (a Direktesport build) and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WebQrViewModelTest {

    private val qr: WebQrViewModel by lazy {
        val core = ConfiguredApp.start()
        // AccountService is a reflection proxy that answers only getAccessToken, with "token-1";
        // any other call fails the check.
        val account = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountService::class.java)) { _, method, _ ->
            check(method.name == "getAccessToken") { "unexpected call ${method.name}" }
            "token-1"
        } as AccountService
        // The poll use case gets a signed-out session profile and product and user services whose
        // API factories throw, so polling that reached their APIs would fail the test.
        val polls = WebQrPollUseCase(SessionProfileRepository(ConfiguredApp.signedOut()),
            ProductsService({ error("unused") }, { error("unused") }, Json), UserService({ error("unused") }, { error("unused") }, Json),
            AppCoroutineDispatchers(), Clock())
        WebQrViewModel(polls, QrUrlUseCase(core.getSubtitleService(), core.getSetup()), account, EventApi(),
            core.getSdkLibraryAccess(), ConfiguredApp.texts, core.getSetup())
    }

    @After
    fun stop() = ConfiguredApp.stop()

    @Test
    fun thePageIsShownAsAQrCodeOfAShortLinkCarryingTheTokenAndWebViewFlag() {
        runBlocking {
            // The existing accessToken=old is replaced in place, x=1 is kept and webview=true is
            // appended, as the resolved short link shows.
            composeUrl(UrlComposition(addWebViewParameter = true, addTokenParameter = true), qr, "https://play.example/konto?accessToken=old&x=1")
        }
        val page = qr.viewState.value as WebQrViewState.Qr
        assertEquals("Open on your phone", page.title)
        val short = page.linkText!!
        // The assertion message is the short link itself, so a failure shows what was produced.
        assertTrue(short, short.startsWith(Backend.url))
        assertEquals("https://play.example/konto?accessToken=token-1&x=1&webview=true",
            runBlocking { qr.urlShortenerService.resolveShortenedUrl(short) })
        val image = page.qrImageUrl.toHttpUrl()
        // Path segments and the url and logo query parameters are compared together as one pair of
        // lists.
        assertEquals(listOf("qrcode") to listOf(short, "direktesport"), image.pathSegments to listOf(image.queryParameter("url"), image.queryParameter("logo")))

        // In privacy mode the page has its own title and no second step.
        qr.privacyMode = true
        // showQrCode runs again so the new state is built with privacyMode on.
        qr.showQrCode(short)
        val privacy = qr.viewState.value as WebQrViewState.Qr
        assertEquals("Privacy", privacy.title)
        assertNull(privacy.step2Text)
    }
}
