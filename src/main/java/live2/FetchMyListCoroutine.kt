/*
 * Reloads all favorites for a logged-in profile. It fetches the general my-list items and then the
 * sports favorites, one after the other, on each use case's IO dispatcher. It then merges both
 * into one set on the main dispatcher, records the fetch time and notifies the controller.
 */
package live2

import app.content5.UserProfileState
import app.controllers.MyListGetCoroutine
import app.controllers.SportsMyListFetchCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchMyListCoroutine(
    private val controller: DefaultMyListController,
    private val source: UserProfileState.Logged,
) {
    suspend operator fun invoke() {
        val myListUseCase = controller.myListUseCase
        val accessInfo = source.toAccessInfo()
        val myListItems =
            withContext(myListUseCase.dispatchers.io) {
                MyListGetCoroutine(myListUseCase, accessInfo)()
            }

        val sportsMyListUseCase = controller.sportsMyListUseCase
        val sportsFavorites =
            withContext(sportsMyListUseCase.dispatchers.io) {
                SportsMyListFetchCoroutine(sportsMyListUseCase)()
            }

        withContext(Dispatchers.Main) {
            // FlowIntervalCoroutine reads this timestamp to work out how long to wait before its
            // next tick.
            controller.lastTimeFetchedMillis = System.currentTimeMillis()
            // Merging into a set drops items that appear in both sources.
            val newList = myListItems.toMutableSet()
            newList.addAll(sportsFavorites)
            controller.notifyMyList(newList)
        }
    }
}
