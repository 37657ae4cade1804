/*
 * Notice type enum that can be passed as an Android Parcelable and is decoded through
 * NoticeTypeApiSerializer.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable(with = NoticeTypeApiSerializer::class)
enum class NoticeTypeApi : Parcelable {
    NO_ACCESS,
}
