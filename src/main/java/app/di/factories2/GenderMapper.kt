/*
 * Maps each data-layer Gender to the session UserGender of the same name; the when is exhaustive,
 * so a new Gender needs a branch here.
 */
package app.di.factories2

import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.sdk.session.entities.UserGender

class GenderMapper() {
    fun toUserGender(gender: Gender) = when (gender) {
        Gender.MALE -> UserGender.MALE
        Gender.FEMALE -> UserGender.FEMALE
        Gender.NON_BINARY -> UserGender.NON_BINARY
        Gender.UNKNOWN -> UserGender.UNKNOWN
    }
}
