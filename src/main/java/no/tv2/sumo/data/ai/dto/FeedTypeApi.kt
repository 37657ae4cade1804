/*
 * Kinds of feed, serialized through FeedTypeApiSerializer rather than the default enum serializer.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable(with = FeedTypeApiSerializer::class)
enum class FeedTypeApi {
    MY_LIST,
    CONTINUE_WATCHING,
    DEFAULT,
    FAVOURITES_TEAMS,
    UNKNOWN,
}
