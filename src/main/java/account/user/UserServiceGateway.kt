package account.user

import app.di.factories2.EditPasswordResponseMapper
import app.di.factories2.UserGenderMapperHolder
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Same inputs as AuthUseCase, but every constructor argument is stored as a property.
 */
class UserServiceGateway(
    private val userService: UserService,
    private val mapperLoginResponseToUserResult: UserGenderMapperHolder,
    private val mapperEditPasswordResponseToEditPasswordResult: EditPasswordResponseMapper,
)
