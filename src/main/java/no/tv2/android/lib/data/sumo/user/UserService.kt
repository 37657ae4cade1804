/*
 * Wraps two lazily resolved API interfaces behind one facade for account, password, push token,
 * parental-control PIN, terms, viewing-session, phone-verification and Disney calls. Many methods
 * forward straight to an API call. Others run the request on the io scheduler and turn a raw
 * Response into a result value, decoding failed responses' error bodies with the injected Json.
 * The suspend methods route their calls through retryOnRetrofitNetworkError.
 */
package no.tv2.android.lib.data.sumo.user

import retrofit2.Response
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
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.serialization.json.Json
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Takes dagger.Lazy wrappers, so neither API instance is built until some method first reaches it.
 */
class UserService(
    private val userApiLazy: dagger.Lazy<SumoDataApi>,
    private val apiSumoApiLazy: dagger.Lazy<SumoDataApi.ApiSumoApi>,
    private val json: Json,
) {
    /**
     * Calls get() on every access; dagger.Lazy hands back the same instance after the first call,
     * so reading this property repeatedly is cheap.
     */
    private val apiSumoApi: SumoDataApi.ApiSumoApi
        get() = apiSumoApiLazy.get()
    private val userApi: SumoDataApi
        get() = userApiLazy.get()

    fun user(): Single<Response<UserResponse>> {
        return apiSumoApi.user()
    }

    fun editPassword(
        oldPassword: String,
        newPassword: String,
    ): Single<LoginResponse> {
        // Work is moved to the io scheduler. A success yields a new PasswordResponseSuccess and
        // ignores the body. A failure is still emitted as a value: the error body is decoded
        // through the serializer from w0_2.Z for UserErrorResponse and cast to LoginResponse. Only
        // decoding problems reach onError.
        return apiSumoApi.editPassword(PasswordEditPost(oldPassword, newPassword)).subscribeOn(Schedulers.io()).map { response ->
            if (response.isSuccessful) {
                PasswordResponseSuccess()
            } else {
                // Failed responses carry a JSON error body
                json.decodeFromString(
                    w0_2.Z(json.serializersModule, UserErrorResponse::class.java),
                    response.errorBody()?.string()
                        ?: "",
                ) as LoginResponse
            }
        }
    }

    fun forgotPassword(email: String): Single<PostStatusResponse> {
        return userApi.forgotPassword(EmailPost(email))
    }

    fun pushToken(
        deviceId: String,
        pushData: PushTokenRequest,
    ): Completable {
        return apiSumoApi.pushToken(deviceId, pushData)
    }

    fun getParentalControl(assetId: Long): Single<ParentalControl> {
        return userApi.getParentalControl(assetId)
    }

    fun setPin(
        age: String,
        pin: String,
    ): Single<ParentalControlUserStatus> {
        // The HTTP outcome becomes a value rather than a stream error. A successful body is cast
        // to ParentalControlUserStatus. Any non-2xx status is wrapped with its code, so a 403
        // emits Error(403).
        return apiSumoApi.setPin(CreatePinPost(age, pin)).subscribeOn(Schedulers.io()).map { response ->
            when (response.isSuccessful) {
                true -> response.body() as ParentalControlUserStatus
                false -> ParentalControlUserStatus.Error(response.code())
            }
        }
    }

    fun deletePin(pin: String): Completable {
        // Unlike requestResetPin and verifyParentalControlPin, this one subscribes on the io
        // scheduler itself.
        return apiSumoApi.deletePin(pin).subscribeOn(Schedulers.io())
    }

    fun requestResetPin(): Completable {
        return apiSumoApi.requestResetPin()
    }

    fun verifyParentalControlPin(pin: String): Completable {
        return apiSumoApi.verifyParentalControlPin(pin)
    }

    fun userEdit(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        dateOfBirth: LocalDate,
        gender: String,
    ): Single<LoginResponse> {
        // ISO-style formatting: a LocalDate of 7 March 2001 becomes "2001-03-07" before it is
        // placed in UserEditPost.
        val formattedDateOfBirth = dateOfBirth.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        return apiSumoApi.updateUser(
                UserEditPost(
                    firstName,
                    lastName,
                    email,
                    mobileNumber,
                    formattedDateOfBirth,
                    gender,
                ),
            )
                .subscribeOn(Schedulers.io())
            .map { response ->
            if (response.isSuccessful) {
                // On success the body is cast to LoginResponse. On failure the error body is
                // decoded the same way as in editPassword.
                response.body() as LoginResponse
            } else {
                json.decodeFromString(
                    w0_2.Z(json.serializersModule, UserErrorResponse::class.java),
                    response.errorBody()?.string()
                        ?: "",
                ) as LoginResponse
            }
        }
    }

    fun getParentalControlStatus(): Single<ParentalControlUserStatus.Success> {
        return apiSumoApi.getParentalControl().subscribeOn(Schedulers.io())
    }

    suspend fun termsAccepted(termsType: TermsTypeApi) {
        // The enum constant's name is sent as the terms type string. The API result is not
        // returned.
        retryOnRetrofitNetworkError { apiSumoApi.termsAccepted(termsType.name) }
    }

    suspend fun verifyViewingSession(
        userId: String,
        activeProfileId: String?,
    ): VerifySessionResponse {
        // activeProfileId may be null and is passed into VerifySessionBody unchanged.
        return retryOnRetrofitNetworkError {
            apiSumoApi.verifyViewingSession(
                VerifySessionBody(
                    userId,
                    activeProfileId,
                ),
            )
        }
    }

    fun checkLogin(loginCredentials: String): Completable {
        return apiSumoApi.checkLogin(loginCredentials)
    }

    suspend fun getTerms(termsType: TermsTypeApi): TermsResponse {
        return retryOnRetrofitNetworkError { apiSumoApi.getTerms(termsType.name) }
    }

    fun requestPhoneVerificationSms(phoneNumber: String): Single<PhoneVerificationResponse> {
        // The "send" action carries the phone number with a null code. verifySmsCode uses the same
        // endpoint with "confirm" and the code instead.
        val body = PhoneVerificationPost("send", phoneNumber, null)
        // No subscribeOn is applied, so the request runs on whatever scheduler the caller
        // subscribes on. On failure, errorBody()!! throws if no error body is present, and the
        // exception reaches onError. Otherwise the body is decoded as
        // PhoneVerificationResponse.Error.
        return userApi.verifyPhone(body).map {
            when {
                it.isSuccessful -> PhoneVerificationResponse.Success
                else -> {
                    json.decodeFromString(
                        w0_2.Z(json.serializersModule, PhoneVerificationResponse.Error::class.java),
                        it.errorBody()!!.string(),
                    ) as PhoneVerificationResponse
                }
            }
        }
    }

    fun verifySmsCode(code: String): Single<PhoneVerificationResponse> {
        // The "confirm" action carries only the code, with a null phone number.
        val body = PhoneVerificationPost("confirm", null, code)
        // Failure handling matches requestPhoneVerificationSms: a present error body is decoded as
        // PhoneVerificationResponse.Error, while a missing one throws into onError.
        return userApi.verifyPhone(body).map {
            when {
                it.isSuccessful -> PhoneVerificationResponse.Success
                else -> {
                    json.decodeFromString(
                        w0_2.Z(json.serializersModule, PhoneVerificationResponse.Error::class.java),
                        it.errorBody()!!.string(),
                    ) as PhoneVerificationResponse
                }
            }
        }
    }

    suspend fun disneyActivation(): DisneyActivationResponse {
        // The response of the block passed to retryOnRetrofitNetworkError is returned to the
        // caller.
        return retryOnRetrofitNetworkError { apiSumoApi.disneyActivation() }
    }

    suspend fun disneyEntitlement(): DisneyEntitlementResponse {
        return retryOnRetrofitNetworkError { apiSumoApi.disneyEntitlement() }
    }
}
