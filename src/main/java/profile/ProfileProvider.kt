/*
 * Exposes a nullable ProfileEditPresenter as the session source.
 */
package profile

import app.profile.ProfileEditPresenter

interface ProfileProvider {

    val sessionSource: ProfileEditPresenter?
}
