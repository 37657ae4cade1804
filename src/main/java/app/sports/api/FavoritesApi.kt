/*
 * Retrofit endpoints for favorites: fetch all, or add or remove one by POST or DELETE at
 * user/{type}/{id}; both mutations return nothing.
 */
package app.sports.api

import no.tv2.sumo.data.sports.dto.FavoritesResult
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FavoritesApi {

    @GET("user")
    suspend fun getFavorites(): FavoritesResult

    @POST("user/{type}/{id}")
    suspend fun addFavorite(
        @Path("type") favoriteType: String,
        @Path("id") favoriteId: String,
    )

    @DELETE("user/{type}/{id}")
    suspend fun removeFavorite(
        @Path("type") favoriteType: String,
        @Path("id") favoriteId: String,
    )
}
