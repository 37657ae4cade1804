/*
 * Declares the account operations the rest of the app calls: access token and user id lookup,
 * session and profile state, terms acceptance, login and registration, phone and parental-control
 * checks, and order and purchase calls. Results arrive in three async styles: suspend functions,
 * RxJava Single, Observable and Completable, and Kotlin Flow. Each caller must collect or
 * subscribe in the style its signature uses. The registrar in this feature takes an implementation
 * from its dependency graph and publishes it in the library registry under this interface's class.
 */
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
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Completable

interface AccountService : BaseView {
    fun setTermsAccepted(termsAccepted: Boolean)
    /**
     * This suspends, and the result is nullable, so callers must handle the case where no token is
     * returned.
     */
    suspend fun getAccessToken(): String?
    suspend fun getUserId(): String?
    fun getPinCode(userId: String): Single<PhoneVerificationResponse>
    fun getUserStatus(): Single<SessionState>
    fun isSubscribed(): Boolean
    suspend fun getSubscriptionInfo(): SubscriptionInfo
    fun getSession(): Single<ProfileConfig>
    /**
     * Delivers profile state as a Flow, while getPhoneVerification delivers the same state type as
     * an RxJava Observable.
     */
    fun getViewingSession(): Flow<UserProfileState>
    fun observeConfigUserProfileState(): Observable<ConfigUserProfileState>
    fun handleEvent(event: TermsType)
    /**
     * Takes the birth date as a java.time LocalDate and emits the created user's info once, as a
     * Single.
     */
    fun registerUser(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        birthDate: LocalDate,
        gender: Gender
    ): Single<UserInfo>
    fun getProfileInfo(id: String): Single<PhoneVerificationResponse>
    fun deletePin(pinCode: String): Completable
    fun getParentalControlUserStatus(userProfileId: String, userId: String): Single<ParentalControlUserStatus>
    fun getParentalEvent(eventProfileId: String, eventUserId: String): Single<Unit>
    fun getPhoneVerification(): Observable<UserProfileState>
    fun watchParentalSuccess(): Single<ParentalControlUserStatus.Success>
    fun getAuthState(): Single<UserInfo>
    fun getTermsConfig(): UserProfileState
    fun isLoggedIn(): Boolean
    suspend fun acceptTerms(revision: String)
    suspend fun login(email: String, password: String): LoginState
    suspend fun showRemoteLogin(code: String, action: RemoteLoginPrompt)
    fun verifyPhone(request: SignInClient?): Single<Boolean>
    fun getParentalControlStatus(productId: String): Single<PostStatusResponse>
    fun getPromotions(): MonetizationType
    fun fetchTicket(accessToken: String): Completable
    fun getUserStore(): Observable<SubscriptionInfo>
    /**
     * Both the argument and the result may be null.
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
     * Unlike in createOrder, the transaction id may be null here, and so may the expiration
     * period.
     */
    fun createPurchase(accessToken: String, transactionId: String?, recurring: Boolean, expirationPeriod: String?): Completable
    fun cancelPurchase(purchaseToken: String): Completable
    fun logout()
}
