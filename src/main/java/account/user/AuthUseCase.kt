/*
 * Exposes the parental-control PIN calls of UserService: deleting a PIN, setting one for an age,
 * and reading the current status, each passed through unchanged.
 */
package account.user

import app.di.factories2.EditPasswordResponseMapper
import app.di.factories2.UserGenderMapperHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.UserService

class AuthUseCase(
    private val userService: UserService,
    mapperLoginResponseToUserResult: UserGenderMapperHolder,
    mapperEditPasswordResponseToEditPasswordResult: EditPasswordResponseMapper,
) {

    /**
     * Completes or fails just as the service's Completable does, with nothing mapped on the way.
     */
    fun deletePin(pin: String): Completable = userService.deletePin(pin)

    /**
     * A refused request comes back as a [ParentalControlUserStatus.Error], not as a failure.
     */
    fun setPin(age: String, pin: String): Single<ParentalControlUserStatus> = userService.setPin(age, pin)

    /**
     * Unlike setPin, the emitted value is typed as Success only.
     */
    fun getParentalControlStatus(): Single<ParentalControlUserStatus.Success> = userService.getParentalControlStatus()
}
