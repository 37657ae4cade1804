package no.tv2.android.lib.sdk.session.entities

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * A rented asset.
 *
 * @param assetId The id of the asset
 * @param endDate The date this rental expires
 * @param est True if this is an EST and false otherwise
 */
@Serializable
data class Rental(
  val assetId: Long,
  @Contextual val endDate: OffsetDateTime,
  val est: Boolean,
) {
  /**
   * Kept empty so extension functions can be declared on Rental.Companion and called as
   * Rental.name().
   */
  companion object
}
