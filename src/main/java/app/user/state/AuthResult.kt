/*
 * Authentication outcome: Success holds user info, while Error holds a general error plus lists of
 * messages for each field.
 */
package app.user.state

import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral
import no.tv2.android.lib.sdk.session.entities.UserInfo

sealed class AuthResult {
    data class Success(
        val userInfo: UserInfo
    ) : AuthResult()

    data class Error(
        val general: UserErrorGeneral
    ) : AuthResult() {
        /**
         * These lists are declared in the body, so they start empty and are left out of the data
         * class equals, hashCode and toString.
         */
        val emailErrors = arrayListOf<String>()
        val passwordErrors = arrayListOf<String>()
        val birthDateErrors = arrayListOf<String>()
        val nameErrors = arrayListOf<String>()
        val phoneErrors = arrayListOf<String>()
        val countryErrors = arrayListOf<String>()
        val otherErrors = arrayListOf<String>()
    }
}
