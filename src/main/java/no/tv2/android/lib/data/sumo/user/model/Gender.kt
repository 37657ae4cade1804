/*
 * Enum of gender values whose serialization is handled by its companion object instead of a
 * generated serializer.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

@Serializable(with = Gender.Companion::class)
enum class Gender {
    UNKNOWN,
    FEMALE,
    MALE,
    NON_BINARY;

    /**
     * The annotation above names this companion as the serializer, given UNKNOWN and every
     * constant.
     */
    companion object : EnumDefaultSerializer<Gender>(UNKNOWN, Gender.values())
}
