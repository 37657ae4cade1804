package app.user

import app.libraries.Lifecycle
import app.user.state.TermsType
import java.time.LocalDate
import zip.c_2
import zip.d_2
import zip.h_2
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo

interface UserController2 : Lifecycle {
    /**
     * The session controller also calls this to refresh the user on Idle and TokenMismatch
     * results. Its failures are logged there, not rethrown.
     */
    fun observeUser(): d_2
    fun observeUserStatus(userId: String, profileId: String): h_2
    fun getUserState(): h_2
    fun getParentalStatus(): io.reactivex.rxjava3.core.Single<ParentalControlUserStatus.Success>
    fun updateParentalControl(pin: String, endpoint: String): io.reactivex.rxjava3.core.Single<ParentalControlUserStatus>
    fun createUser(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        birthDate: LocalDate,
        gender: Gender,
    ): d_2
    suspend fun getSubscriptionInfo(): SubscriptionInfo
    fun setAuthState(termsType: TermsType)
    fun observeProfiles(): c_2
    fun getAgeLimit(value: Int?): Int?
    fun clearSession()
    fun deletePin(pin: String): xf.a_2
}
