package account.user

import app.di.factories2.EditPasswordResponseMapper
import app.di.factories2.UserGenderMapperHolder
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Only userService is stored; both mappers are plain constructor parameters.
 */
class AuthUseCase(
    private val userService: UserService,
    mapperLoginResponseToUserResult: UserGenderMapperHolder,
    mapperEditPasswordResponseToEditPasswordResult: EditPasswordResponseMapper,
)
