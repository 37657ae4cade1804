/*
 * Carries optional stream limit rules that kotlinx can serialize and Android can parcel, each
 * defaulting to null.
 */
package no.tv2.android.lib.data.sumo.base.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Limit values are kept as strings, including the concurrent stream limit.
 */
@Parcelize
@Serializable
data class StreamRulesApi(
    val categoryLimitName: String? = null,
    val categoryLimitValue: String? = null,
    val subscriptionLimitConcurrentStream: String? = null,
) : Parcelable
