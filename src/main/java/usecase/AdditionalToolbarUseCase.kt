package usecase

import app.content5.UserProfileState
import app.factories.SessionProfileRepository
import app.glide.generated.StringFormatter
import app.model.Setup
import app.profiles.ProfileDataSource
import app.ui.state.AuthState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import no.amedia.direktesport.R

/**
 * The part of the phone toolbar beside the logo: the user's name, or a login text when logged
 * out. [flowSource] gives those states; [gate] says whether the toolbar shows them at all.
 */
class AdditionalToolbarUseCase(
    val setup: Setup,
    val stringFormatter: StringFormatter,
    profileRepository: SessionProfileRepository,
) {
    /** The session's profile states: the user's first name when logged in, else "Log in". */
    val flowSource: ProfileDataSource = object : ProfileDataSource {
        override fun flow(): Flow<AuthState> = profileRepository.userProfileFlow().map { state ->
            when (state) {
                is UserProfileState.Logged -> AuthState.Logged(state.userInfo.firstName)
                UserProfileState.LoggedOut -> AuthState.NotLogged(stringFormatter.formatString(R.string.login))
            }
        }
    }

    /** Only the sport apps show the user in the toolbar. */
    val gate = Gate { setup.isDirektesport() || setup.isMygame() }

    fun interface Gate {
        fun isEnabled(): Boolean
    }
}
