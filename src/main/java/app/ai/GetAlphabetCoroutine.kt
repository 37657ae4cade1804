/*
 * Fetches the search alphabet list and passes the kids-profile flag as a query parameter.
 */
package app.ai

import no.tv2.sumo.data.ai.dto.SearchCharApi

class GetAlphabetCoroutine(
    private val service: AiService,
    private val kidsProfile: Boolean,
) {
    suspend operator fun invoke(): List<SearchCharApi> =
        service.aiApi.getSearchAlphabet(kidsProfile)
}
