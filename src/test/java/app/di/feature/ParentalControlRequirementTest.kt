/*
 * Runs ParentalControlRequirement over a ParentalControlRequirementUseCase whose UserService
 * reaches the backend with a signed-in client, and reads the Process that produce returns for a
 * set of parameters. check builds that set from a profile state, logged out by default, an asset
 * with the given id flagged for mobile verification, and any extra parameters. The result is a
 * ContentIdResult carrying the rating, UnknownParameter when no PIN is needed or the lookup is
 * skipped, or a ResolverResult for a profile whose mobile is not confirmed.
 */
package app.di.feature

import app.asset.ConfigUserProfileStateParameter
import app.asset.SumoAssetParameter
import app.asset.resolver.ParentalControlRequirementUseCase
import app.coroutines.AppCoroutineDispatchers
import app.device2.Config
import app.device2.Device
import app.media.parameters.NoneParameter
import app.media.parameters.UnknownParameter
import app.user.state.ConfigUserProfileState
import app.user.state.UserProfileState
import asset.result.ContentIdResult
import asset.result.ResolverResult
import kotlinx.coroutines.runBlocking
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.user.UserService
import no.tv2.android.lib.sdk.session.entities.ProfileConfig
import no.tv2.android.lib.sdk.session.entities.UserGender
import no.tv2.android.lib.sdk.session.entities.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import process.result.Process
import profile2.ProfileData
import testing.Backend
import testing.SumoApis

/**
 * Before playback: does the asset need the parental PIN? Anna (backend stand-in) has an age limit
 * of 15; asset 3001 is rated 15, asset 3002 for all.
 */
@RunWith(RobolectricTestRunner::class)
class ParentalControlRequirementTest {

    /**
     * One logged-in client, made on first use, serves both API factories below.
     */
    private val client by lazy { Backend.client(Backend.login("anna", "fjord2024")) }
    private val requirement by lazy {
        val users = UserService(
            { SumoApis.builder(client).baseUrl(SumoApis.config.sumoBaseUrl).build().create(SumoDataApi::class.java) },
            { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) },
            SumoApis.json,
        )
        ParentalControlRequirement(ParentalControlRequirementUseCase(users, AppCoroutineDispatchers()))
    }

    private fun check(assetId: Long, user: UserProfileState = UserProfileState.LoggedOut, vararg extra: Process): Process {
        // The flag is set on every asset; with a logged-out profile the result still comes from
        // the age check.
        val asset = Asset().apply { id = assetId; mobileVerificationRequired = true }
        val state = ConfigUserProfileState(Config(Device.DEFAULT, false), user)
        return runBlocking { requirement.produce(setOf(ConfigUserProfileStateParameter(state), SumoAssetParameter(asset), *extra)) }
    }

    @Test
    fun contentAtOrAboveTheAgeLimitAsksForThePinAndOtherContentPlays() {
        // Asset 3001 is rated at the age limit, so the result carries its rating as the content
        // id.
        assertEquals("15", (check(3001) as ContentIdResult).contentId)
        // assertSame checks that the result is the UnknownParameter object itself.
        assertSame(UnknownParameter, check(3002))
    }

    @Test
    fun anUnverifiedMobileComesFirstAndNoneParameterSkipsTheLookup() {
        val unverified = UserProfileState.Logged(
            UserInfo("1001", "anna@example.test", "Anna", "Berg", "+4790000001", isMobileConfirmed = false,
                isEmailConfirmed = true, dateOfBirth = null, gender = UserGender.FEMALE, targetingId = "t"),
            null,
            ProfileData("p1", ProfileConfig(emptyList(), emptyList(), 5), emptyList()),
        )
        // An unconfirmed mobile with a flagged asset gives a ResolverResult instead of the rating.
        assertTrue(check(3001, unverified) is ResolverResult)
        // With NoneParameter in the set, the same rated asset gives UnknownParameter.
        assertSame(UnknownParameter, check(3001, UserProfileState.LoggedOut, NoneParameter))
    }
}
