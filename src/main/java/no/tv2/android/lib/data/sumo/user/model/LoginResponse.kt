/*
 * Serializable open base class without properties, which PasswordResponseSuccess extends.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
open class LoginResponse()
