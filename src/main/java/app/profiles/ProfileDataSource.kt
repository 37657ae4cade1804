package app.profiles

import app.ui.state.AuthState
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user as the phone toolbar shows it: the user's name when logged in, otherwise
 * the text that invites to log in.
 */
interface ProfileDataSource {

    fun flow(): Flow<AuthState>
}
