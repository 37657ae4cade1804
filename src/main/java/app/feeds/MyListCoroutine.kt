/*
 * Starts observing favorites for a category screen. Favorites events are combined with the view
 * model's activeSource flag and passed on only while that flag is true. The flag is then stripped
 * and the resulting favorites flow is shared. That shared flow goes to one of two view model
 * observers, chosen by whether the cache already holds My List feeds.
 */
package app.feeds

import app.flow.sharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import no.tv2.android.domain.entities.FavoriteItem

class MyListCoroutine(private val viewModel: CategoryFeedsViewModel, private val cache: FeedState) {

    fun run() {

        // Starts observing when there is no disposableFavorites yet, or once the existing one is
        // no longer active.
        if (viewModel.disposableFavorites == null || viewModel.disposableFavorites?.isActive != true) {

            val source = viewModel.myListController.favoritesEvents()

            val second = viewModel.activeSource

            // combine emits a fresh pair whenever either input emits, pairing the latest favorites
            // with the latest flag, so the flag turning from false to true re-emits the last known
            // favorites.
            val myList =
                MyListFlow(combine(source, second) { favoritesEvents, isValid ->
                    Pair(
                        favoritesEvents,
                        isValid
                    )
                })

            val mappedMyList = MyListMappedFlow(myList)
            val myListCollector = mappedMyList.sharedFlow()

            if (cache.myListFeeds.isNotEmpty()) {

                // this handles the case where myList is in the carousel
                viewModel.startMyListObserveWithMyListFeed(cache, myListCollector)

            } else {
                // no MyList present in carousel
                viewModel.startMyListObserveWithoutMyListFeed(cache, myListCollector)

            }
        }

    }


    // passes favorites on only while the paired flag is true
    class MyListFlow(private val upstream: Flow<Pair<Set<FavoriteItem>, Boolean>>) :
        Flow<Pair<Set<FavoriteItem>, Boolean>> {

        override suspend fun collect(collector: FlowCollector<Pair<Set<FavoriteItem>, Boolean>>) {
            upstream.collect(MyListFilterCollector(collector))
        }

        class MyListFilterCollector(private val downstream: FlowCollector<Pair<Set<FavoriteItem>, Boolean>>) :
            FlowCollector<Pair<Set<FavoriteItem>, Boolean>> {

            override suspend fun emit(value: Pair<Set<FavoriteItem>, Boolean>) {
                // Pairs with a false flag are dropped, not held back; the current favorites come
                // through again once combine re-emits after the flag turns true.
                if (value.second) {
                    downstream.emit(value)
                }
            }

        }

    }

    /**
     * Drops the flag and keeps only the favorites set; since it wraps MyListFlow, every set it
     * emits arrived with a true flag.
     */
    class MyListMappedFlow(private val upstream: Flow<Pair<Set<FavoriteItem>, Boolean>>) :
        Flow<Set<FavoriteItem>> {

        override suspend fun collect(collector: FlowCollector<Set<FavoriteItem>>) {
            upstream.collect(MyListMapCollector(collector))
        }

        class MyListMapCollector(private val downstream: FlowCollector<Set<FavoriteItem>>) :
            FlowCollector<Pair<Set<FavoriteItem>, Boolean>> {

            override suspend fun emit(value: Pair<Set<FavoriteItem>, Boolean>) {
                downstream.emit(value.first)
            }

        }

    }

}
