/*
 * Keeps an in-memory set of the user's favorite items, mirrored into a StateFlow, and syncs it
 * with two remote lists: the general my-list and a sports list of teams, tournaments and sports.
 * start() watches the profile state. While the user is logged in it re-fetches both lists every
 * five minutes, and when they are not it clears the set. Adds and removes are routed by item type
 * to the matching use case on its IO dispatcher, and the set is then updated on the main thread.
 * In this class favoriteItems and favoriteItemsState are only written together, and
 * lastTimeFetchedMillis doubles as the version callers read.
 */
package live2

import android.os.Bundle
import analytics.AnalyticsController
import app.component2.ControllerLifecycle
import app.content5.FavoriteItemType
import app.content5.UserProfileState
import app.controllers.MyListAddCoroutine
import app.controllers.removeMyListItem
import app.controllers.MyListUseCase
import app.controllers.SportsMyListAddCoroutine
import app.controllers.removeSportsMyListItem
import app.controllers.fetchSportsMyList
import app.controllers.MyListGetCoroutine
import app.controllers.SportsMyListUseCase
import app.coroutines.AppCoroutineDispatchers
import javax.inject.Provider
import app.factories.ProfileStateRepository
import app.factory3.Clock
import app.content4.MyListActionItem
import app.usecase.LoginUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import no.amedia.direktesport.R
import no.tv2.android.domain.entities.FavoriteItem

internal class DefaultMyListController(
    private val scope: CoroutineScope,
    internal val analyticsController: AnalyticsController,
    private val configUserProfileStateUseCase: Provider<ProfileStateRepository>,
    internal val myListUseCase: MyListUseCase,
    internal val sportsMyListUseCase: SportsMyListUseCase,
    private val loginUseCase: Provider<LoginUseCase>,
    private val clock: Clock,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : FavoritesController, ControllerLifecycle {

    companion object {
        /**
         * Five minutes, so 300000 ms between periodic fetches.
         */
        val FETCH_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(5)
    }

    /**
     * Kept so that a new fetch cancels the previous one, and so that stop() can cancel it.
     */
    private var fetchJob: Job? = null
    private var startJob: Job? = null
    private var addOrRemoveJob: Job? = null
    /**
     * Written only by the collector in start(), on the main thread, and stays null until the first
     * profile state arrives.
     */
    var loginState: UserProfileState? = null
    /**
     * Zero means nothing has been fetched or the user is logged out.
     */
    var lastTimeFetchedMillis = 0L

    /**
     * When not yet logged in, login is resolved first. The follow-up still checks loginState, so
     * the add only proceeds if the start() collector has set Logged by then.
     */
    override fun addOrRemove(favoriteItem: FavoriteItem, add: Boolean) {
        if (loginState is UserProfileState.Logged) {
            addOrRemoveLoggedIn(favoriteItem, add)
        } else {
            // Resolve the login first, then apply the change
            addOrRemoveJob = scope.launch {
                loginUseCase.get().resolveLogin()
                this@DefaultMyListController.addOrRemoveLoggedIn(favoriteItem, add)
            }
        }
    }

    /**
     * Checks the plain set, so the answer reflects the last notify and not any request still in
     * flight.
     */
    override fun isFavorite(favoriteItem: FavoriteItem): Boolean {
        return favoriteItems.contains(favoriteItem)
    }

    /**
     * Changes on every fetch and at the start of every add or remove attempt, before the remote
     * call completes.
     */
    override val version: Long
        get() = lastTimeFetchedMillis

    /**
     * Plain copy of the set for synchronous reads such as isFavorite.
     */
    internal var favoriteItems: Set<FavoriteItem> = setOf()
    private val favoriteItemsState = MutableStateFlow<Set<FavoriteItem>>(setOf())
    override val favorites: StateFlow<Set<FavoriteItem>>
        get() = favoriteItemsState.asStateFlow()

    /**
     * Nothing to set up here; all work begins in start().
     */
    override fun init() {
    }

    /**
     * Only a present item with add=false goes to remove. Every other case adds: an absent item
     * with add=false is still added, and a present item with add=true is sent again.
     */
    fun addOrRemoveLoggedIn(favoriteItem: FavoriteItem, add: Boolean) {
        lastTimeFetchedMillis = clock.currentTimeMillis()

        if (favoriteItems.contains(favoriteItem) && !add) {
            remove(favoriteItem)
        } else {
            (loginState as? UserProfileState.Logged)?.let {
                scope.launch {
                    when (favoriteItem.type) {
                        // The my-list call needs the access info of the logged-in state that was
                        // captured in the let.
                        FavoriteItemType.MY_LIST -> withContext(
                            myListUseCase.appCoroutineDispatchers.ioDispatcher) {
                            MyListAddCoroutine(
                                myListUseCase,
                                favoriteItem.id,
                                it.toAccessInfo()
                            ).invoke()
                        }

                        FavoriteItemType.TEAMS, FavoriteItemType.TOURNAMENTS, FavoriteItemType.SPORTS -> withContext(
                            sportsMyListUseCase.appCoroutineDispatchers.ioDispatcher) {
                            SportsMyListAddCoroutine(sportsMyListUseCase, favoriteItem).invoke()
                        }

                        else -> null
                    } ?: return@launch

                    // The set is replaced on the main thread, matching the other writes to
                    // favoriteItems.
                    withContext(Dispatchers.Main) {
                        notifyMyList(favoriteItems + favoriteItem)
                    }
                }

            }
        }
    }

    /**
     * Does nothing unless loginState is Logged. A null result from either use case ends the
     * coroutine with no tracking and no local change.
     */
    override fun remove(favoriteItem: FavoriteItem) {
        (loginState as? UserProfileState.Logged)?.let {
            scope.launch {
                when (favoriteItem.type) {
                    FavoriteItemType.MY_LIST -> {
                        val removeCommand = withContext(myListUseCase.appCoroutineDispatchers.ioDispatcher) {
                            myListUseCase.removeMyListItem(favoriteItem.id, it.toAccessInfo())
                        } ?: return@launch

                        // Track event
                        val params = Bundle().apply {
                            putString(
                                analyticsController.getString(R.string.analytics_key_itemType),
                                removeCommand.type
                            )
                            putString(
                                analyticsController.getString(R.string.analytics_key_itemId),
                                removeCommand.id
                            )
                            putString(
                                analyticsController.getString(R.string.analytics_key_itemTitle),
                                removeCommand.title
                            )
                        }
                        analyticsController.trackEvent(R.string.analytics_my_list_remove, params)

                        //Update favoriteItems
                        withContext(Dispatchers.Main) {
                            notifyMyList(
                                favoriteItems.toMutableSet()
                                    .apply {
                                        // Removes a key rebuilt from the response id with type
                                        // MY_LIST, not the item passed in.
                                        remove(mapFavoriteFromItemResponse(removeCommand))
                                    }
                            )
                        }
                    }

                    FavoriteItemType.TEAMS, FavoriteItemType.TOURNAMENTS, FavoriteItemType.SPORTS -> {
                        withContext(
                            sportsMyListUseCase.appCoroutineDispatchers.ioDispatcher) {
                            sportsMyListUseCase.removeSportsMyListItem(favoriteItem)
                        } ?: return@launch

                        //Update favoriteItems
                        withContext(Dispatchers.Main) {
                            notifyMyList(
                                favoriteItems.toMutableSet()
                                    .apply {
                                        // Sports items are removed locally using the same item
                                        // that was sent to the use case.
                                        remove(favoriteItem)
                                    }
                            )
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Runs the two fetches one after the other. The set is published only after both finish, so a
     * newer call that cancels this one discards its results.
     */
    fun fetch(loginState: UserProfileState.Logged) {
        fetchJob?.cancel()
        fetchJob = scope.launch {
            val myListItems = withContext(myListUseCase.appCoroutineDispatchers.ioDispatcher) {
                MyListGetCoroutine(myListUseCase, loginState.toAccessInfo()).invoke()
            }
            val sportsItems = withContext(sportsMyListUseCase.appCoroutineDispatchers.ioDispatcher) {
                sportsMyListUseCase.fetchSportsMyList()
            }
            withContext(Dispatchers.Main) {
                // Timestamp and set are updated together on main, so version changes at the same
                // moment as favorites.
                lastTimeFetchedMillis = clock.currentTimeMillis()
                notifyMyList(myListItems.toSet() + sportsItems)
            }
        }
    }

    // Emits the logged in state again every FETCH_INTERVAL_MILLIS while the scope is active
    private suspend fun flowInterval(scope: CoroutineScope, loginState: UserProfileState.Logged) = flow {
        // The first emit is immediate, so logging in triggers a fetch at once and then one every
        // five minutes.
        while (scope.isActive) {
            emit(loginState)
            delay(FETCH_INTERVAL_MILLIS)
        }
    }

    /**
     * Always typed MY_LIST, because only the my-list removal returns this response.
     */
    private fun mapFavoriteFromItemResponse(itemResponse: MyListActionItem): FavoriteItem {
        return FavoriteItem(FavoriteItemType.MY_LIST, itemResponse.id)
    }

    internal fun notifyMyList(items: Set<FavoriteItem>) {
        favoriteItems = items
        favoriteItemsState.value = items
    }

    /**
     * Resets the version to 0 along with the empty set.
     */
    fun notifyNotLogged() {
        lastTimeFetchedMillis = 0L
        favoriteItems = setOf()
        favoriteItemsState.value = favoriteItems
    }

    override fun start() {
        startJob = scope.launch {
            // flowOn moves collection of the upstream profile state onto the IO dispatcher.
            configUserProfileStateUseCase.get().combinedStateFlow().flowOn(appCoroutineDispatchers.ioDispatcher)
                .map { it.userProfileState }
                .flatMapLatest {
                    if (it is UserProfileState.Logged) {
                        // Receives the start coroutine's scope, so the loop ends when startJob is
                        // cancelled.
                        flowInterval(this, it)
                    } else {
                        flowOf(it)
                    }
                }
                .collect {
                    withContext(Dispatchers.Main) {
                        loginState = it
                        if (it is UserProfileState.Logged) {
                            fetch(it)
                        } else {
                            notifyNotLogged()
                        }
                    }
                }
        }
    }

    /**
     * Cancels work in progress but leaves the current favorites and version untouched.
     */
    override fun stop() {
        startJob?.cancel()
        fetchJob?.cancel()
        addOrRemoveJob?.cancel()
    }
}
