/*
 * The kinds of call-to-action; JSON conversion goes through ActionTypeApiSerializer instead of the
 * generated enum serializer.
 */
package no.tv2.sumo.data.ai.dto

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@SuppressLint("ParcelCreator")
@Parcelize
@Serializable(with = ActionTypeApiSerializer::class)
enum class ActionTypeApi : Parcelable {
    LOGIN,
    PURCHASE,
    EXTERNAL_APP_OPEN,
    EXTERNAL_APP_PLAY,
    ACTIVATE_DISNEY,
    /**
     * Handed to ActionTypeApiSerializer as its default value.
     */
    UNKNOWN,
}
