/*
 * Runs SportsMyListUseCase against the sports favourites endpoint with a signed-in client. It adds
 * three favourites through the use case's service, reads them back from the API and maps them with
 * mapToList. The items go in as tournament, team, sport, and the mapped list comes back reversed,
 * sports first. Removing the same items leaves an empty list, so the account ends as it began.
 */
package app.controllers

import androidx.fragment.app.c1_2
import app.content5.FavoriteItemType
import app.coroutines.AppCoroutineDispatchers
import app.serialization.JsonConverterProvider
import app.sports.api.FavoritesApi
import app.sports.api.FavoritesService
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import no.tv2.android.domain.entities.FavoriteItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class SportsMyListUseCaseTest {

    @Test
    fun favouritesFromTheServerListSportsThenTeamsThenTournaments() = runBlocking {
        // ignoreUnknownKeys lets extra fields in the server's JSON pass without a parse error.
        val builder = JsonConverterProvider(c1_2()) { Json { ignoreUnknownKeys = true } }.get() as Retrofit.Builder
        val api = builder.baseUrl(Backend.url + "sports/").client(Backend.client(Backend.login("anna", "fjord2024")))
            .build().create(FavoritesApi::class.java)
        val useCase = SportsMyListUseCase(FavoritesService(api), AppCoroutineDispatchers())
        val picked = listOf(
            FavoriteItem(FavoriteItemType.TOURNAMENTS, "cup-h"),
            FavoriteItem(FavoriteItemType.TEAMS, "tromso"),
            FavoriteItem(FavoriteItemType.SPORTS, "handball"),
        )
        // Each domain type is turned into the API's type before the call, and the adds run one
        // after another in list order.
        picked.forEach { useCase.sportsService.addFavorite(useCase.mapFavoriteTypeToFavoriteTypeApi(it.type), it.id) }

        // Reversed fits only because the input was given in the opposite of the sports, teams,
        // tournaments order.
        assertEquals(picked.reversed(), useCase.mapToList(api.getFavorites()))

        picked.forEach { useCase.sportsService.removeFavorite(useCase.mapFavoriteTypeToFavoriteTypeApi(it.type), it.id) }
        // The same mapping and ids remove every added item.
        assertEquals(emptyList<FavoriteItem>(), useCase.mapToList(api.getFavorites()))
        // The personal list is not a sports favourite.
        assertThrows(IllegalArgumentException::class.java) { useCase.mapFavoriteTypeToFavoriteTypeApi(FavoriteItemType.MY_LIST) }
        Unit
    }
}
