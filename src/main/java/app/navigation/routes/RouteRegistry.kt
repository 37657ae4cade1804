/*
 * Builds the set of navigation routes, each pairing a NavigationAction with a fragment transaction
 * named after that action. A transaction's creator builds a new fragment from the navigation event
 * and packs the event's fields into its arguments. The optional updater instead receives a later
 * event together with an existing fragment and pushes the new data into it. The services getter
 * rebuilds every destination and the whole set each time it is read.
 */
package app.navigation.routes

import android.os.Bundle
import app.detail2.PhoneDetailFragment
import app.di12.MyListFragment
import app.di9.DetailFragmentFactory
import app.di9.DetailFragmentFactory as SettingsFragmentFactory
import app.downloads.DownloadsFragment
import app.feed3.PhoneFeedFragment
import app.feeds.MyListViewModel
import app.features.RouteDefinition
import app.features.ServiceFeature
import app.glide.TvLibraryUtils
import app.navigation.FragmentDestination
import app.player.wiring.PhoneSearchFragment
import app.startover2.StartOverFragment
import bundles.BundleUtils
import fragment.navigation.TransitionAnimation
import fragment.navigation.ViewFragmentTransaction
import navigation2.NavigationAction
import navigation3.ContentRef
import navigation3.NavigationSearch

class RouteRegistry : ServiceFeature {
    override val services: Set<RouteDefinition> get() {

        // The home route uses the same factory class as the category route under another alias,
        // with an empty title and the transaction's default animation.
        val homeDestination = FragmentDestination(
            NavigationAction.HOME, ViewFragmentTransaction(
                NavigationAction.HOME.name,
                creator = {
                    SettingsFragmentFactory().apply {
                        arguments = Bundle().apply {
                            putString("title", "")
                        }
                    }
                }
            )
        )

        val categoryDestination = FragmentDestination(
            NavigationAction.CATEGORY, ViewFragmentTransaction(
                NavigationAction.CATEGORY.name,
                animation = TransitionAnimation.SLIDE_FROM_BOTTOM,
                creator = {
                    val categoryId = it.feedId ?: ""
                    DetailFragmentFactory().apply {
                        arguments = Bundle().apply {
                            putString("title", it.title)
                            // categoryId falls back to an empty string when the event has no
                            // feedId, so category_id is always written; title and url are stored
                            // as given, even when null.
                            putString("category_id", categoryId)
                            putString("url", it.url)
                            // The external data source flag is fixed to false for every category
                            // fragment built here.
                            putBoolean(
                                "external_data_source",
                                false
                            )
                        }
                    }
                }
            )
        )

        val detailDestination = FragmentDestination(
            NavigationAction.DETAIL, ViewFragmentTransaction(
                NavigationAction.DETAIL.name,
                animation = TransitionAnimation.SLIDE_FROM_BOTTOM,
                creator = {
                    PhoneDetailFragment().apply {
                        // Requires event.navigation to be non-null; the !! throws
                        // NullPointerException otherwise.
                        arguments = BundleUtils.bundleOf("navigation" to it.navigation!!)
                    }
                }
            )
        )

        val feedDestination = FragmentDestination(
            NavigationAction.FEED, ViewFragmentTransaction(
                NavigationAction.FEED.name,
                animation = TransitionAnimation.SLIDE_FROM_BOTTOM,
                creator = {
                    PhoneFeedFragment().apply {
                        // feed_id and feed_uri are written only when present, so either key may be
                        // absent, while the title is mandatory and the !! throws if it is null.
                        val feedId = it.feedId
                        val feedUri = it.feedUri
                        arguments = Bundle().apply {
                            feedId?.let { id ->
                                putString(
                                    "feed_id", id
                                )
                            }
                            feedUri?.let { url ->
                                putString(
                                    "feed_uri", url
                                )
                            }
                            putString("title", it.title!!)
                        }
                    }
                }
            )
        )

        val myListDestination = FragmentDestination(
            NavigationAction.MY_LIST, ViewFragmentTransaction(
                NavigationAction.MY_LIST.name,
                creator = {
                    MyListFragment().apply {
                        // The navigation value is passed even when null, the title is empty and
                        // no_cache is always true.
                        arguments = BundleUtils.bundleOf(
                            "navigation" to it.navigation,
                            "title" to "",
                            "no_cache" to true
                        )
                    }
                },
                updater = { event, fragment ->
                    val content = event.navigation as? ContentRef
                    val myListFragment = fragment as? MyListFragment
                    if (content != null && myListFragment != null) {
                        // Runs only when the new event carries a ContentRef and the shown fragment
                        // is a MyListFragment; the content is stored on the view model as
                        // pendingContent, and only then is ensureContentToBeAdded called. The cast
                        // requires the fragment's viewModel to be a MyListViewModel and throws
                        // ClassCastException otherwise.
                        val viewModel = myListFragment.viewModel as MyListViewModel
                        viewModel.pendingContent = content
                        viewModel.ensureContentToBeAdded()
                    }
                }
            )
        )

        val searchDestination = FragmentDestination(
            NavigationAction.SEARCH, ViewFragmentTransaction(
                NavigationAction.SEARCH.name,
                creator = { navigationEvent ->
                    PhoneSearchFragment().apply {
                        arguments = Bundle().apply {
                            // The event's extra must be a NavigationSearch; a null or different
                            // extra makes the cast throw before the fragment gets its arguments.
                            putParcelable(
                                "parcel", navigationEvent.extra as NavigationSearch
                            )
                        }
                    }
                },
                updater = { event, _fragment ->
                    val fragment = _fragment as? PhoneSearchFragment
                    if (fragment != null) {
                        // A reused search fragment first clears its own search and its view model
                        // state, and only then passes the new NavigationSearch to
                        // handleNavigation; the cast of extra throws if it is not a
                        // NavigationSearch.
                        fragment.resetSearch()
                        fragment.viewModel.resetState()
                        val search = event.extra as NavigationSearch
                        fragment.viewModel.handleNavigation(search)
                    }
                })

        )

        val startOverDestination = FragmentDestination(
            NavigationAction.START_OVER, ViewFragmentTransaction(
                NavigationAction.START_OVER.name,
                creator = {
                    StartOverFragment().apply {
                        arguments = Bundle().apply {
                            // Like the detail route, this needs a non-null navigation, which is
                            // stored as a Parcelable under the same "navigation" key.
                            putParcelable(
                                "navigation", it.navigation!!
                            )
                        }
                    }
                }
            )
        )

        // Downloads takes no arguments from the event and has neither an updater nor a custom
        // animation.
        val downloadsDestination = FragmentDestination(
            NavigationAction.DOWNLOADS, ViewFragmentTransaction(
                NavigationAction.DOWNLOADS.name,
                creator = { DownloadsFragment() }
            )
        )

        // Each of the eight routes uses a distinct action.
        return TvLibraryUtils.setOfArgs(
            homeDestination,
            categoryDestination,
            detailDestination,
            feedDestination,
            myListDestination,
            searchDestination,
            startOverDestination,
            downloadsDestination
        )
    }

}
