/*
 * Resolves the content extra for an asset. It prefers content passed in as input, then content
 * fetched by content id, then legacy content fetched by asset id. When the input content's player
 * belongs to a different content id, it tries to fetch a fresh player and keeps the input
 * unchanged if that fails. Fetch failures are logged and become a null content extra instead of an
 * exception.
 */
package di.repository

import app.content2.ContentUseCase
import app.content3.ContentExtra
import app.content3.ContentExtraInputParameter
import app.content3.ContentIdInputParameter
import app.asset.SumoAssetIdParameter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import process.AssetProcessCore
import process.result.Process

class ContentProcess(
    private val contentUseCase: ContentUseCase
) : AssetProcessCore() {

    override val dependency = ContentProcessDependency

    public override suspend fun produce(
        parameters: Set<Process>
    ): Process {

        val contentId = parameters
            .filterIsInstance<ContentIdInputParameter>()
            .firstOrNull()
            ?.contentId

        val inputContentExtra = parameters
            .filterIsInstance<ContentExtraInputParameter>()
            .firstOrNull()

        val inputContent = inputContentExtra?.extra?.content
        if (inputContent != null) {
            // Without a content id there is nothing to compare against, so the input is returned
            // as is.
            if (contentId == null) return inputContentExtra
            if (inputContent.player?.contentId == contentId) return inputContentExtra
            Logger2.setTag("ContentProcess")
            Logger2.warn("input ContentParameter->content.player.contentId != ContentIdParameter->contentId, player needs to be refreshed")

            // Any exception while fetching the new player falls back to the original input extra.
            return runCatching {
                val player = withContext(Dispatchers.IO) {
                    contentUseCase.getPlayerSafely(contentId)
                }
                // If withPlayer returns null, the result holds a null extra rather than the input.
                ContentExtraInputParameter(
                    inputContent.withPlayer(player)?.let {
                        ContentExtra(it)
                    }
                )
            }.fold(
                onSuccess = {
                    it
                },
                onFailure = {
                    inputContentExtra
                },
            )
        }

        // If getContent throws, the return inside the lambda leaves produce at once with a null
        // extra, and legacy content is not tried.
        val content = when (contentId) {
            null -> null
            else -> runCatching {
                contentUseCase.getContent(contentId)
            }.fold(
                onSuccess = { it },
                onFailure = {
                    Logger2.setTag("ContentProcess")
                    Logger2.error(it)
                    return ContentExtraInputParameter(null)
                }
            )
        }

        if (content != null) return ContentExtraInputParameter(ContentExtra(content))

        // Reached when there is no content id or getContent returned null. A missing
        // SumoAssetIdParameter throws inside runCatching and is logged like a fetch failure.
        val legacyContent = runCatching {
            val sumoAssetId = parameters
                .filterIsInstance<SumoAssetIdParameter>()
                .first()
                .assetId
            contentUseCase.getLegacyContent(sumoAssetId.toString())
        }.fold(
            onSuccess = { it },
            onFailure = {
                Logger2.setTag("ContentProcess")
                Logger2.error(it)
                null
            }
        )

        if (legacyContent == null) {
            return ContentExtraInputParameter(null)
        }
        return ContentExtraInputParameter(ContentExtra(legacyContent))
    }
}
