/*
 * Page layout kinds, Parcelable for Android bundles and serialized through LayoutApiSerializer
 * instead of generated code.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable(with = LayoutApiSerializer::class)
@Parcelize
enum class LayoutApi : Parcelable {
    PLAIN, MOVIE, SEASONAL, TABBED, TEMPORAL, FEEDS;
}
