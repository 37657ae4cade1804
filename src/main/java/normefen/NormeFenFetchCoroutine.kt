/*
 * Fetches the spons data for one content id and turns it into a NormeFen with three ad lists; a
 * failed fetch is logged and yields null.
 */
package normefen

import logging.Logger2

class NormeFenFetchCoroutine(
    private val useCase: NormeFenUseCase,
    private val contentId: String
)  {

    suspend  operator fun invoke() : NormeFen?  {
        // runCatching keeps a fetch error from escaping invoke; it is logged below, and getOrNull
        // then turns it into null.
        val result = runCatching { useCase.sponsService.getSpons(contentId) }
        result.exceptionOrNull()?.let {
            Logger2.logger.tag("NormeFenUseCase")
            Logger2.logger.e(it)
        }
        // A null list becomes an empty list, and entries rejected by mapToSponsAd are dropped, so
        // three prerolls with one missing image give two.
        val getNormeFenResult = result.getOrNull()
            ?.let { sponsApi ->
                NormeFen(
                    prerolls = sponsApi.prerolls?.mapNotNull { sponsAdApi ->
                        NormeFenUseCase.mapToSponsAd(sponsAdApi)
                    } ?: emptyList(),
                    midrolls = sponsApi.midrolls?.mapNotNull { sponsAdApi ->
                        NormeFenUseCase.mapToSponsAd(sponsAdApi)
                    } ?: emptyList(),
                    postrolls = sponsApi.postrolls?.mapNotNull { sponsAdApi ->
                        NormeFenUseCase.mapToSponsAd(sponsAdApi)
                    } ?: emptyList()
                )
            }

        return getNormeFenResult
        }

}
