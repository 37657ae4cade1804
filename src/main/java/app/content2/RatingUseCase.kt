/*
 * Sends a user's thumbs vote for a content item. It reads the profile's access info first, then
 * removes the vote for UNRATED or applies UP or DOWN through the AI service.
 */
package app.content2

import app.ai.AiService
import app.content5.Content.ThumbsRating
import app.factories.SessionProfileRepository
import flows.firstValue
import java.util.concurrent.CancellationException
import javax.inject.Inject
import logging.Logger2
import no.tv2.sumo.data.ai.dto.ThumbsApi

class RatingUseCase @Inject constructor(
    private val aiService: AiService,
    private val userProfileStateUseCase: SessionProfileRepository,
    private val contentMapper: ContentApiMapper,
) {
    suspend fun applyVote(contentId: String, vote: ThumbsRating) {
        // This read is outside the try, so a failure while getting the profile reaches the caller
        // and is not logged here.
        val userParams = userProfileStateUseCase.userProfileFlow().firstValue().accessInfo
        try {
            if (vote == ThumbsRating.UNRATED) {
                aiService.removeThumbVote(
                    contentId = contentId,
                    userParams = userParams,
                )
            } else {
                // UNRATED is already handled above, so the else branch is reached only by any
                // other ThumbsRating value.
                val thumbs = when (vote) {
                    ThumbsRating.UP -> ThumbsApi.UP
                    ThumbsRating.DOWN -> ThumbsApi.DOWN
                    else -> ThumbsApi.UNRATED
                }
                aiService.applyThumbVote(
                    contentId = contentId,
                    thumbs = thumbs,
                    userParams = userParams,
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still propagates. Without it, the
            // Throwable catch below would swallow it.
            throw e
        } catch (e: Throwable) {
            // Other failures are logged and not rethrown: the caller launches without a handler.
            Logger2.tag("RatingUseCase")
            Logger2.error(e)
        }
    }
}
