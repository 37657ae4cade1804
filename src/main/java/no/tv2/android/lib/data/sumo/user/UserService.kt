package no.tv2.android.lib.data.sumo.user

import hi.g_2
import retrofit2.Response as c0
import zip.h_2
import lb.w0_2
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.disney.DisneyActivationResponse
import no.tv2.android.lib.data.sumo.disney.DisneyEntitlementResponse
import no.tv2.android.lib.data.sumo.parental.CreatePinPost
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import no.tv2.android.lib.data.sumo.user.model.EmailPost
import no.tv2.android.lib.data.sumo.user.model.LoginResponse
import no.tv2.android.lib.data.sumo.user.model.PasswordEditPost
import no.tv2.android.lib.data.sumo.user.model.PasswordResponseSuccess
import no.tv2.android.lib.data.sumo.user.model.PostStatusResponse
import no.tv2.android.lib.data.sumo.user.model.PushTokenRequest
import no.tv2.android.lib.data.sumo.user.model.TermsResponse
import no.tv2.android.lib.data.sumo.user.model.TermsTypeApi
import no.tv2.android.lib.data.sumo.user.model.UserEditPost
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse
import no.tv2.android.lib.data.sumo.user.model.UserResponse
import no.tv2.android.lib.data.sumo.user.parental.model.ParentalControl
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationPost
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionBody
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionResponse
import io.reactivex.rxjava3.core.Single as n_2
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Wraps the two SumoDataApi endpoints. Error bodies of failed responses are parsed with json into
 * typed error results.
 */
class UserService(
    private val userApiLazy: hf.a_2<SumoDataApi>,
    private val apiSumoApiLazy: hf.a_2<SumoDataApi.ApiSumoApi>,
    private val json: tr.a_2,
) {
    /**
     * The getter calls get() on every access, so the constructor never resolves either holder.
     */
    private val apiSumoApi: SumoDataApi.ApiSumoApi
        get() = apiSumoApiLazy.get()
    private val userApi: SumoDataApi
        get() = userApiLazy.get()

    fun user(): n_2<c0<UserResponse>> {
        return apiSumoApi.user()
    }

    fun editPassword(
        oldPassword: String,
        newPassword: String,
    ): n_2<LoginResponse> {
        // Any successful status yields a fresh PasswordResponseSuccess, and the success body is
        // never read.
        return h_2(apiSumoApi.editPassword(PasswordEditPost(oldPassword, newPassword)).i(tg.a_2.b)) { response ->
            if (response.a()) {
                PasswordResponseSuccess()
            } else {
                // Failed responses carry a JSON error body
                json.c(
                    w0_2.Z(g_2.a, UserErrorResponse::class.java),
                    response.c?.string()
                        ?: "",
                ) as LoginResponse
            }
        }
    }

    fun forgotPassword(email: String): n_2<PostStatusResponse> {
        return userApi.forgotPassword(EmailPost(email))
    }

    fun pushToken(
        deviceId: String,
        pushData: PushTokenRequest,
    ): xf.a_2 {
        return apiSumoApi.pushToken(deviceId, pushData)
    }

    fun getParentalControl(assetId: Long): n_2<ParentalControl> {
        return userApi.getParentalControl(assetId)
    }

    fun setPin(
        age: String,
        pin: String,
    ): n_2<ParentalControlUserStatus> {
        return h_2(apiSumoApi.setPin(CreatePinPost(age, pin)).i(tg.a_2.b)) { response ->
            when (response.a()) {
                true -> response.b as ParentalControlUserStatus
                // A failure becomes a ParentalControlUserStatus.Error value built from a status
                // code, and the error body is not parsed.
                false -> ParentalControlUserStatus.Error(response.a.code())
            }
        }
    }

    fun deletePin(pin: String): xf.a_2 {
        return apiSumoApi.deletePin(pin).f(tg.a_2.b)
    }

    fun requestResetPin(): xf.a_2 {
        return apiSumoApi.requestResetPin()
    }

    fun verifyParentalControlPin(pin: String): xf.a_2 {
        return apiSumoApi.verifyParentalControlPin(pin)
    }

    fun userEdit(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        dateOfBirth: LocalDate,
        gender: String,
    ): n_2<LoginResponse> {
        // Sent as an ISO calendar date, so LocalDate.of(1990, 3, 7) goes out as "1990-03-07".
        val formattedDateOfBirth = dateOfBirth.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        return h_2(
            apiSumoApi.updateUser(
                UserEditPost(
                    firstName,
                    lastName,
                    email,
                    mobileNumber,
                    formattedDateOfBirth,
                    gender,
                ),
            )
                .i(tg.a_2.b),
        ) { response ->
            if (response.a()) {
                response.b as LoginResponse
            } else {
                json.c(
                    w0_2.Z(g_2.a, UserErrorResponse::class.java),
                    response.c?.string()
                        ?: "",
                ) as LoginResponse
            }
        }
    }

    fun getParentalControlStatus(): n_2<ParentalControlUserStatus.Success> {
        return apiSumoApi.getParentalControl().i(tg.a_2.b)
    }

    suspend fun termsAccepted(termsType: TermsTypeApi) {
        // termsType.name is the value the server receives, so renaming a TermsTypeApi entry
        // changes the request.
        retryOnRetrofitNetworkError { apiSumoApi.termsAccepted(termsType.name) }
    }

    suspend fun verifyViewingSession(
        userId: String,
        activeProfileId: String?,
    ): VerifySessionResponse {
        return retryOnRetrofitNetworkError {
            apiSumoApi.verifyViewingSession(
                VerifySessionBody(
                    userId,
                    activeProfileId,
                ),
            )
        }
    }

    fun checkLogin(loginCredentials: String): xf.a_2 {
        return apiSumoApi.checkLogin(loginCredentials)
    }

    suspend fun getTerms(termsType: TermsTypeApi): TermsResponse {
        // As in termsAccepted, the request is keyed by termsType.name.
        return retryOnRetrofitNetworkError { apiSumoApi.getTerms(termsType.name) }
    }

    fun requestPhoneVerificationSms(phoneNumber: String): n_2<PhoneVerificationResponse> {
        // This shares the verifyPhone endpoint with verifySmsCode. The "send" action carries only
        // the phone number, with no code.
        val body = PhoneVerificationPost("send", phoneNumber, null)
        return h_2(userApi.verifyPhone(body)) {
            when {
                it.a() -> PhoneVerificationResponse.Success
                else -> {
                    json.c(
                        w0_2.Z(g_2.a, PhoneVerificationResponse.Error::class.java),
                        it.c!!.string(),
                    ) as PhoneVerificationResponse
                }
            }
        }
    }

    fun verifySmsCode(code: String): n_2<PhoneVerificationResponse> {
        // The "confirm" action carries only the code. No phone number is sent with it.
        val body = PhoneVerificationPost("confirm", null, code)
        return h_2(userApi.verifyPhone(body)) {
            when {
                it.a() -> PhoneVerificationResponse.Success
                else -> {
                    json.c(
                        w0_2.Z(g_2.a, PhoneVerificationResponse.Error::class.java),
                        it.c!!.string(),
                    ) as PhoneVerificationResponse
                }
            }
        }
    }

    suspend fun disneyActivation(): DisneyActivationResponse {
        return retryOnRetrofitNetworkError { apiSumoApi.disneyActivation() }
    }

    suspend fun disneyEntitlement(): DisneyEntitlementResponse {
        return retryOnRetrofitNetworkError { apiSumoApi.disneyEntitlement() }
    }
}
