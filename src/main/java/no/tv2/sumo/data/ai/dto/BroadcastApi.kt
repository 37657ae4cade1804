/*
 * Broadcast details parsed from JSON and parcelable; both fields are optional and stay null when
 * their keys are absent.
 */
package no.tv2.sumo.data.ai.dto

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@SuppressLint("ParcelCreator")
@Parcelize
@Serializable
data class BroadcastApi(
    val live: Boolean? = null,
    val time: String? = null,
) : Parcelable
