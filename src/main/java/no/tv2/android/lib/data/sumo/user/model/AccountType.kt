/*
 * Serializable enum of account kinds, encoded by constant name by default.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
enum class AccountType {
    SIMPLE,
    SVOD,
    AVOD
}
