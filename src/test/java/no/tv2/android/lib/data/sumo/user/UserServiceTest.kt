/*
 * Checks UserService as a signed-in user for the parental PIN lifecycle and for password changes.
 * Refusals reach the caller in three shapes. setPin returns an Error value holding the status
 * code. A wrong PIN makes verifyParentalControlPin fail with HttpException. A refused password
 * change returns a UserErrorResponse read from the error body.
 */
package no.tv2.android.lib.data.sumo.user

import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.PasswordResponseSuccess
import no.tv2.android.lib.data.sumo.user.model.UserDataError
import no.tv2.android.lib.data.sumo.user.model.UserDataFieldErrorType
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse
import no.tv2.android.lib.data.sumo.user.model.UserFieldName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import testing.Backend
import testing.SumoApis

@RunWith(RobolectricTestRunner::class)
class UserServiceTest {

    private val client by lazy { Backend.client(Backend.login("ola", "storm2024")) }
    private val service = UserService(
        { SumoApis.builder(client).baseUrl(SumoApis.config.sumoBaseUrl).build().create(SumoDataApi::class.java) },
        { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) },
        SumoApis.json,
    )

    @Test
    fun parentalPinIsSetOnceVerifiedAndDeleted() {
        assertFalse(service.getParentalControlStatus().blockingGet().enabled)
        // Success carries back the first argument together with true for the new state.
        assertEquals(ParentalControlUserStatus.Success("15", true), service.setPin("15", "4321").blockingGet())
        // A second PIN is refused; the status code comes back as a value, not an error.
        assertEquals(ParentalControlUserStatus.Error(409), service.setPin("12", "1111").blockingGet())

        // The Completable signals the 401 as an error, so blockingAwait throws it, while the
        // correct PIN below completes without throwing.
        val wrong = assertThrows(HttpException::class.java) { service.verifyParentalControlPin("0000").blockingAwait() }
        assertEquals(401, wrong.code())
        service.verifyParentalControlPin("4321").blockingAwait()

        // Deleting needs the current PIN, after which the status reads disabled again, as it did
        // at the start.
        service.deletePin("4321").blockingAwait()
        assertFalse(service.getParentalControlStatus().blockingGet().enabled)
    }

    @Test
    fun aRefusedPasswordChangeIsReadFromTheErrorBody() {
        // editPassword delivers the refusal as a value of the Single rather than as an error,
        // hence the cast.
        val error = service.editPassword("not-my-password", "storm2025").blockingGet() as UserErrorResponse
        assertEquals(UserDataError.INPUT_ERROR, error.errorCode)
        assertEquals(UserFieldName.OLDPASSWORD, error.details.single().fieldName)
        assertEquals(UserDataFieldErrorType.INVALID, error.details.single().errorCode)

        assertTrue(service.editPassword("storm2024", "storm2024").blockingGet() is PasswordResponseSuccess)
    }
}
