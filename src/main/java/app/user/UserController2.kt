/*
 * Declares user account operations: user info, parental control status and updates, user creation,
 * subscription info, profile state, age limits, session clearing and PIN deletion. Most return a
 * single-value RxJava Single or Completable, but getSubscriptionInfo suspends and must be called
 * from a coroutine.
 */
package app.user

import app.libraries.Lifecycle
import app.user.state.TermsType
import java.time.LocalDate
import app.session.state.SessionState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.sdk.session.entities.UserInfo
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo

interface UserController2 : Lifecycle {
    /**
     * Despite its name this is a Single, so it delivers one value or an error;
     * ViewingSessionController awaits it to refresh the user.
     */
    fun observeUser(): Single<UserInfo>
    fun observeUserStatus(userId: String, profileId: String): Single<Unit>
    fun getUserState(): Single<Boolean>
    fun getParentalStatus(): io.reactivex.rxjava3.core.Single<ParentalControlUserStatus.Success>
    fun getParentalControlSuccess(): Single<ParentalControlUserStatus.Success>
    fun updateParentalControl(pin: String, endpoint: String): io.reactivex.rxjava3.core.Single<ParentalControlUserStatus>
    fun createUser(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        birthDate: LocalDate,
        gender: Gender,
    ): Single<UserInfo>
    suspend fun getSubscriptionInfo(): SubscriptionInfo?
    fun setAuthState(termsType: TermsType)
    fun observeProfiles(): Single<SessionState>
    fun getAgeLimit(value: Int?): Int?
    fun clearSession()
    fun deletePin(pin: String): Completable
}
