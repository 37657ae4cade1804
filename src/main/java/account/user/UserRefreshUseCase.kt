package account.user

import app.di.factories2.UserSettingsMapper
import io.reactivex.rxjava3.schedulers.Schedulers
import no.tv2.android.lib.data.sumo.user.UserService

class UserRefreshUseCase(
    private val userService: UserService,
    private val mapperUserResponseToUserRefreshResult: UserSettingsMapper,
) {

    /**
     * Runs on the io scheduler and retries a few times before passing request errors to
     * subscribers.
     */
    fun refreshUser() = userService.user()
        .subscribeOn(Schedulers.io())
        .retry(3)
        .map { mapperUserResponseToUserRefreshResult.map(it) }
}
