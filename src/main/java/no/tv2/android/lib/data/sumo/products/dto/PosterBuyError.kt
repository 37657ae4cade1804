/*
 * Serializable data holder pairing an ErrorCode, read through its own serializer, with optional
 * pin and credit-pool details.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * When decoding, absent pinCodeRequired becomes false and absent creditPoolErrorInfo becomes null.
 */
@Serializable
data class PosterBuyError(
    @Serializable(with = ErrorCode.ErrorCodeSerializer::class)
    val errorCode: ErrorCode,
    val pinCodeRequired: Boolean? = false,
    val creditPoolErrorInfo: CreditPoolErrorInfo? = null,
)
