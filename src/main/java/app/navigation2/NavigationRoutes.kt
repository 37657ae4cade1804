package app.navigation2

import android.os.Bundle
import app.detail.tv.TvDetailFragment
import app.di3.ContentFeedFragment
import app.di3.SumoFragment
import app.di3.TvFeedFragment
import app.features.ProviderFeature
import app.features.RouteDefinition
import app.fragment2.TvLiveFragment
import app.navigation.FragmentDestination
import app.tv.search.TvSearchFragment
import bundles.BundleUtils
import fragment.CategoriesFragment
import fragment.navigation.ViewFragmentTransaction
import navigation2.NavigationAction
import navigation3.NavigationSearch
import prirovex.TvStartOverFragment

/**
 * The TV screens reached from the main menu and from the feeds, one route per NavigationAction;
 * each transaction is tagged with its action's name. Settings and subscriptions come from
 * settings.SettingsFeatureRegistry, the activities (player, terms, profiles) from
 * tv.navigation.TvActivityNavigator.
 */
class NavigationRoutes : ProviderFeature {
    override val serviceClasses: Set<RouteDefinition> get() {

        // The home feeds ("sumo"): with no url nor category the feeds view model loads the home
        // (or kids) page, so every instance gets the same arguments.
        val homeDestination = FragmentDestination(
            NavigationAction.HOME, ViewFragmentTransaction(
                NavigationAction.HOME.name,
                creator = {
                    SumoFragment().apply {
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
                creator = {
                    ContentFeedFragment().apply {
                        arguments = Bundle().apply {
                            putString("title", it.title)
                            putString("category_id", it.feedId ?: "")
                            putString("url", it.url)
                        }
                    }
                }
            )
        )

        val feedDestination = FragmentDestination(
            NavigationAction.FEED, ViewFragmentTransaction(
                NavigationAction.FEED.name,
                creator = {
                    TvFeedFragment().apply {
                        arguments = Bundle().apply {
                            // feed_id and feed_uri are each written only when non-null.
                            it.feedId?.let { id -> putString("feed_id", id) }
                            it.feedUri?.let { uri -> putString("feed_uri", uri) }
                            putString("title", it.title)
                        }
                    }
                }
            )
        )

        val detailDestination = FragmentDestination(
            NavigationAction.DETAIL, ViewFragmentTransaction(
                NavigationAction.DETAIL.name,
                creator = {
                    TvDetailFragment().apply {
                        // A DETAIL event always carries its navigation target.
                        arguments = BundleUtils.bundleOf("navigation" to it.navigation!!)
                    }
                }
            )
        )

        // The categories list (groups from the config); a click publishes CATEGORY.
        val categoriesDestination = FragmentDestination(
            NavigationAction.CATEGORIES, ViewFragmentTransaction(
                NavigationAction.CATEGORIES.name,
                creator = { CategoriesFragment() }
            )
        )

        // Live channels; missing ids arrive as -1 (the event's defaults are 0 and -1).
        val liveDestination = FragmentDestination(
            NavigationAction.LIVE, ViewFragmentTransaction(
                NavigationAction.LIVE.name,
                creator = {
                    TvLiveFragment().apply {
                        arguments = Bundle().apply {
                            putLong("asset_id", it.id)
                            putLong("channel_id", it.channelId)
                            putBoolean("autoplay", it.isAutoPlay)
                        }
                    }
                }
            )
        )

        val startOverDestination = FragmentDestination(
            NavigationAction.START_OVER, ViewFragmentTransaction(
                NavigationAction.START_OVER.name,
                creator = {
                    TvStartOverFragment().apply {
                        arguments = Bundle().apply {
                            // navigation is required, as in DETAIL, and a null value throws.
                            putParcelable("navigation", it.navigation!!)
                        }
                    }
                }
            )
        )

        // Search: the request (a NavigationSearch) travels in the event's extra.
        val searchDestination = FragmentDestination(
            NavigationAction.SEARCH, ViewFragmentTransaction(
                NavigationAction.SEARCH.name,
                creator = { TvSearchFragment.newInstance(it.extra as? NavigationSearch) }
            )
        )

        // My list: the category feeds of the my-list page (the view model loads it for the "my-list" anchor the
        // event carries), always fresh, as the phone's my-list route.
        val myListDestination = FragmentDestination(
            NavigationAction.MY_LIST, ViewFragmentTransaction(
                NavigationAction.MY_LIST.name,
                creator = {
                    ContentFeedFragment().apply {
                        arguments = Bundle().apply {
                            putString("title", "")
                            putBoolean("no_cache", true)
                        }
                    }
                }
            )
        )

        return setOf(
            homeDestination,
            categoryDestination,
            feedDestination,
            detailDestination,
            categoriesDestination,
            liveDestination,
            startOverDestination,
            searchDestination,
            myListDestination
        )
    }
}
