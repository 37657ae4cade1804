/*
 * Adds to BaseView calls to open the profile editor or selector and handle a logged-in profile
 * action.
 */
package app.profile.event

import android.content.Context
import app.libraries.BaseView
import app.session.state.ProfileState

interface ProfileView2 : BaseView {
    fun showEditor(context: Context)
    fun showSelector(context: Context)
    fun onProfileAction(profile: ProfileState.Logged): Boolean
}
