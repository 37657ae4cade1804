package no.tv2.android.lib.sdk.session.entities

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import profile2.MonetizationType as AccessType

/**
 * Decoding requires a contextual OffsetDateTime serializer to be registered; the fields with defaults
 * fall back to their defaults when absent from input. periodInHours counts whole hours until
 * subscriptionEnd at the time it was loaded.
 */
@Serializable
data class SubscriptionInfo(
  val accessType: AccessType,
  val subscriptionName: String,
  @Contextual val subscriptionEnd: OffsetDateTime?,
  val maxConcurrentStreams: Int,
  val productIds: List<String>,
  val rentals: List<Rental>,
  val disney: DisneySubscriptionInfo? = null,
  val hasExternalPp: Boolean = false,
  val paymentProviders: List<String> = emptyList(),
  val catchupOnly: List<String> = emptyList(),
  val subscriptionIds: List<String> = emptyList(),
  val basePlans: List<String> = emptyList(),
  val periodInHours: Long? = null,
  val isCancelled: Boolean = false,
  val entitlements: List<String> = emptyList(),
) {
  companion object
}
