/*
 * Serializable success response with no fields, typed as a LoginResponse subclass.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
class PasswordResponseSuccess() : LoginResponse()
