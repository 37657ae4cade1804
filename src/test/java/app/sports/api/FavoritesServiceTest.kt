package app.sports.api

import androidx.fragment.app.c1_2
import app.serialization.JsonConverterProvider
import app.sports.model.FavoriteTypeApi
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class FavoritesServiceTest {

    private fun api(token: String): FavoritesApi {
        val builder = JsonConverterProvider(c1_2()) { Json { ignoreUnknownKeys = true } }.get() as Retrofit.Builder
        return builder.baseUrl(Backend.url + "sports/").client(Backend.client(token)).build()
            .create(FavoritesApi::class.java)
    }

    @Test
    fun addsListsAndRemovesAFavouriteTeamOnTheServer() = runBlocking {
        val api = api(Backend.login("ola", "storm2024"))
        val service = FavoritesService(api)

        service.addFavorite(FavoriteTypeApi.TEAMS, "bergen")
        assertEquals(listOf("bergen"), api.getFavorites().teams.map { it.id })

        service.removeFavorite(FavoriteTypeApi.TEAMS, "bergen")
        assertEquals(emptyList<String>(), api.getFavorites().teams.map { it.id })
    }
}
