/*
 * Adds one favorite item to the user's list and then publishes the enlarged set through the
 * controller. The item type picks the backend: teams, tournaments and sports go to the sports use
 * case, and MY_LIST items go to the my-list use case with the logged-in profile's access info. A
 * successful MY_LIST add is also tracked as an analytics event. Backend calls run on the use
 * case's IO dispatcher, and the controller's favorites are read, copied and notified on the main
 * dispatcher.
 */
package live2

import android.os.Bundle
import app.content5.FavoriteItemType
import app.content5.UserProfileState
import app.controllers.MyListAddCoroutine
import app.controllers.SportsMyListAddCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.amedia.direktesport.R
import no.tv2.android.domain.entities.FavoriteItem

internal class AddItemCoroutine(
    private val item: FavoriteItem,
    private val controller: DefaultMyListController,
    private val listSource: UserProfileState.Logged,
) {
    suspend operator fun invoke() {
        when (item.type) {
            FavoriteItemType.TEAMS, FavoriteItemType.TOURNAMENTS, FavoriteItemType.SPORTS -> {
                val sportsMyListUseCase = controller.sportsMyListUseCase
                val added =
                    withContext(sportsMyListUseCase.appCoroutineDispatchers.ioDispatcher) {
                        SportsMyListAddCoroutine(sportsMyListUseCase, item).invoke()
                    }
                // A null result counts as a failed add, so the published list stays as it was.
                if (added != null) {
                    withContext(Dispatchers.Main) {
                        // Copying into a new mutable set leaves the controller's current
                        // collection untouched, and an item equal to one already present does not
                        // grow the set.
                        val newList = controller.favoriteItems.toMutableSet()
                        newList.add(item)
                        controller.notifyMyList(newList)
                    }
                }
            }
            FavoriteItemType.MY_LIST -> {
                val myListUseCase = controller.myListUseCase
                val itemId = item.id
                val accessInfo = listSource.toAccessInfo()
                val listActionItem =
                    withContext(myListUseCase.appCoroutineDispatchers.ioDispatcher) {
                        MyListAddCoroutine(myListUseCase, itemId, accessInfo).invoke()
                    }
                // The analytics fields come from the returned list action item, not from the
                // original favorite item.
                listActionItem?.also {
                    controller.analyticsController.run {
                        val analyticsData = Bundle()
                        analyticsData.putString(
                            getString(R.string.analytics_key_itemType),
                            listActionItem.type
                        )
                        analyticsData.putString(
                            getString(R.string.analytics_key_itemId),
                            listActionItem.id
                        )
                        analyticsData.putString(
                            getString(R.string.analytics_key_itemTitle),
                            listActionItem.title
                        )
                        trackEvent(R.string.analytics_my_list_add, analyticsData)
                    }
                    // The list is updated only after analytics is tracked, so the event is sent
                    // even if the main-thread update is later cancelled.
                    withContext(Dispatchers.Main) {
                        val newList = controller.favoriteItems.toMutableSet()
                        newList.add(item)
                        controller.notifyMyList(newList)
                    }
                }
            }
            else -> {
            }
        }
    }
}
