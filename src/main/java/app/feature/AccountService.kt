package app.feature

import app.libraries.BaseView
import app.provider2.RemoteLoginPrompt
import app.user.state.AuthResult
import app.user.state.ConfigUserProfileState
import app.user.state.ConsentState
import app.user.state.LoginState
import app.user.state.SessionState
import app.user.state.UserProfileState
import no.tv2.android.lib.sdk.session.entities.UserInfo
import app.user.state.TermsType
import java.time.LocalDate
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import com.google.android.gms.auth.api.identity.SignInClient
import kotlinx.coroutines.flow.Flow
import no.tv2.android.lib.data.sumo.user.model.PostStatusResponse
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse
import no.tv2.android.lib.sdk.session.entities.ProfileConfig
import profile2.MonetizationType
import io.reactivex.rxjava3.core.Completable as a_2
import io.reactivex.rxjava3.core.Single as n_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Completable

/**
 * Account feature API that ServiceRegistrar registers in the LibraryManager. Suspend members must
 * be called from a coroutine.
 */
interface AccountService : BaseView {
    fun setTermsAccepted(termsAccepted: Boolean)
    suspend fun getAccessToken(): String?
    suspend fun getUserId(): String?
    fun getPinCode(userId: String): n_2<PhoneVerificationResponse>
    fun getUserStatus(): n_2<SessionState>
    fun isSubscribed(): Boolean
    suspend fun getSubscriptionInfo(): SubscriptionInfo
    fun getSession(): n_2<ProfileConfig>
    fun getViewingSession(): Flow<UserProfileState>
    fun observeConfigUserProfileState(): Observable<ConfigUserProfileState>
    fun handleEvent(event: TermsType)
    /**
     * birthDate is a LocalDate, carrying no time or zone.
     */
    fun registerUser(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        birthDate: LocalDate,
        gender: Gender
    ): n_2<UserInfo>
    fun getProfileInfo(id: String): n_2<PhoneVerificationResponse>
    /**
     * Takes the PIN code itself, not a user id, unlike getPinCode.
     */
    fun deletePin(pinCode: String): a_2
    fun getParentalControlUserStatus(userProfileId: String, userId: String): n_2<ParentalControlUserStatus>
    fun getParentalEvent(eventProfileId: String, eventUserId: String): n_2<Unit>
    fun getPhoneVerification(): Observable<UserProfileState>
    fun watchParentalSuccess(): n_2<ParentalControlUserStatus.Success>
    fun getAuthState(): n_2<UserInfo>
    fun getTermsConfig(): UserProfileState
    fun isLoggedIn(): Boolean
    suspend fun acceptTerms(revision: String)
    suspend fun login(email: String, password: String): LoginState
    suspend fun showRemoteLogin(code: String, action: RemoteLoginPrompt)
    fun verifyPhone(request: SignInClient?): n_2<Boolean>
    fun getParentalControlStatus(productId: String): n_2<PostStatusResponse>
    fun getPromotions(): MonetizationType
    fun fetchTicket(accessToken: String): a_2
    fun getUserStore(): Observable<SubscriptionInfo>
    /**
     * Both the argument and the result may be null, so callers handle null either way.
     */
    fun resolveRetryCount(retryCount: Int?): Int?
    fun createOrder(
        accessToken: String,
        transactionId: String,
        refreshToken: Boolean,
        cookie: String?,
        currencyCode: String?
    ): Completable
    /**
     * expirationPeriod is passed as a string, not a duration type.
     */
    fun createPurchase(accessToken: String, transactionId: String?, recurring: Boolean, expirationPeriod: String?): Completable
    fun cancelPurchase(purchaseToken: String): Completable
    fun logout()
}
