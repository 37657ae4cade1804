/*
 * Holds the session profile repository used for profile state.
 */
package app.profile2

import app.factories.SessionProfileRepository

class ProfileStateHolder(val userProfileStateUseCase: SessionProfileRepository)
