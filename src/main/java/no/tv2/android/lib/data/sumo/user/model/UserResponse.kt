/*
 * Holds a user account record decoded from JSON by kotlinx.serialization, with the birth date and
 * registration time parsed through custom serializers.
 */
package no.tv2.android.lib.data.sumo.user.model

import java.time.LocalDate
import java.time.OffsetDateTime
import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.LocalDateSerializer
import no.tv2.android.lib.network.request.components.json.serializer.OffsetDateTimeSerializer

/**
 * Every property without a default is required, so decoding throws if any of them is missing from
 * the JSON. Only dateOfBirth and registered may be omitted, and they become null when they are.
 */
@Serializable
public data class UserResponse(
    public val id: String,
    public val username: String,
    public val firstname: String,
    public val lastname: String,
    public val gender: Gender,
    public val email: String,
    public val mobileNumber: String,
    @Serializable(with = LocalDateSerializer::class)
    public val dateOfBirth: LocalDate? = null,
    @Serializable(with = OffsetDateTimeSerializer::class)
    public val registered: OffsetDateTime? = null,
    public val mobileConfirmed: Boolean,
    public val emailConfirmed: Boolean,
    public val conditionsAccepted: Boolean,
    public val myGameConditionsAccepted: Boolean,
    public val targetedAdConsent: Boolean,
    public val communicationConsent: CommunicationConsent,
    public val targetingId: String,
    public val termsUpdateRequired: Boolean,
    public val myGameTermsUpdateRequired: Boolean,
)
