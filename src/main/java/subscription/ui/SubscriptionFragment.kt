/*
 * Shows a subscription screen with a horizontal list of movie cards, fed by a view model's UI
 * state. Dependencies are injected on attach and an empty adapter is built in onCreate.
 * onCreateView then inflates the layout, pads it for the system bars, wires the list and starts
 * observing state. A success state swaps in a new adapter holding the loaded items. An error state
 * shows an error with reload and back actions. Each time the screen becomes visible, the data is
 * refreshed and a screen view is logged.
 */
package subscription.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updatePadding
import androidx.fragment.app.c1_2
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import app.feed2.CardLayoutType
import app.feed2.ItemActionCallback
import app.feed2.RelatedItemsAdapter
import app.content5.FeedCard
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import app.presentation.navigate
import app.tracking.ScreenTracked
import base.BaseViewModelFragment as BaseFragment
import app.ui.extensions.applyInsetsWithPadding
import app.ui.list.SpacingItemDecoration
import app.ui3.TitleProvider
import javax.inject.Inject
import no.amedia.direktesport.R
import core.CoreApplication
import host.BackgroundColorProvider
import subscription.databinding.FragmentSubscriptionBinding
import subscriptions.SubscriptionViewModel

class SubscriptionFragment : BaseFragment<SubscriptionViewModel>(), ScreenTracked, TitleProvider, BackgroundColorProvider, ItemActionCallback {

    @Inject
    lateinit var navigator: DisplayErrorHelper

    @Inject
    lateinit var uhHelpers: UiHelpers

    private lateinit var binding: FragmentSubscriptionBinding

    private lateinit var relatedAdapter: RelatedItemsAdapter

    override fun backgroundColor(): Int {
        return requireContext().getColor(R.color.background)
    }

    private fun injectDependencies() {
        SubscriptionInjector(
            viewModelProvider = c1_2(),
            dependencies = (requireActivity().application as CoreApplication).appDependencies,
            owner = this
        ).inject(this)
    }

    override fun getViewModelClass(): Class<SubscriptionViewModel> {
        return SubscriptionViewModel::class.java
    }

    override fun getScreenName() = "settings"

    /**
     * The refresh makes uiState emit again, so the list is reloaded on every visit, not only on
     * first creation.
     */
    override fun onScreenVisible() {
        playerControls()?.hide()
        viewModel.refresh()
        activity?.let { activity ->
            analyticsController.logScreenView(activity, getString(R.string.analytics_screen_subscription))
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before the base
        // class's attach logic runs.
        injectDependencies()
        super.onAttach(context)
    }

    /**
     * Tapping a card hands navigation to the card itself, using the view model's navigation
     * controller.
     */
    override fun onItemAction(position: Int, content: FeedCard) {
        content.navigate(viewModel.navigationController)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Starts with no items so the list can be given an adapter in onCreateView before any
        // state arrives.
        relatedAdapter = RelatedItemsAdapter(
            context = requireContext(),
            imageConfig = uhHelpers.imageConfig(),
            settings = emptyList(),
            layout = CardLayoutType.MOVIE,
            itemActionCallback = this
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing the menu keeps items added by other screens from showing here.
        menu.clear()
    }

    override fun getTitle(): String {
        return getString(R.string.subscription_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubscriptionBinding.inflate(inflater, container, false)

        binding.root.applyInsetsWithPadding { view, insets, padding ->
            // A top-level screen also leaves room for the action bar
            var actionBarSize = 0
            if (parentFragment == null) {
                val attributes = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                // Falls back to -1 when the theme lacks the attribute. Top padding is then one
                // pixel smaller than the base padding plus the inset.
                actionBarSize = attributes.getDimensionPixelSize(0, -1)
                // A TypedArray must be recycled after reading.
                attributes.recycle()
            }
            // Example: base padding 8, action bar 56 and status bar inset 24 give a top padding of
            // 88. Inside a parent fragment the action bar is skipped, giving 32.
            view.updatePadding(top = padding.top + actionBarSize + insets.systemWindowInsetTop)
            insets
        }
        // Bound to the view's lifecycle, so updates stop when the view is destroyed and resume
        // when it is recreated.
        viewModel.uiState.observe(viewLifecycleOwner, Observer(::onSubscriptionStateLoaded))
        binding.listTvods.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(isHorizontal = true, space = this@SubscriptionFragment.resources.getDimensionPixelSize(R.dimen.front_item_divider)))
            adapter = relatedAdapter
        }
        return binding.root
    }

    /**
     * Returns true when a child screen was popped. On false the caller should handle back itself.
     */
    fun onBackPressed(): Boolean {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStackImmediate()
            return true
        }
        return false
    }

    /**
     * Null and any other state leave the screen unchanged.
     */
    private fun onSubscriptionStateLoaded(state: SubscriptionViewModel.UiState?) {
        when (state) {
            is SubscriptionViewModel.UiState.Error ->
                navigator.displayError(ReloadAction(this), ViewPostAction(this), state.messageType)
            is SubscriptionViewModel.UiState.Success -> {
                // The adapter's cards are fixed, so the loaded tvods get a new one.
                relatedAdapter = RelatedItemsAdapter(
                    context = requireContext(),
                    imageConfig = uhHelpers.imageConfig(),
                    settings = state.tvods,
                    layout = CardLayoutType.MOVIE,
                    itemActionCallback = this
                )
                // The list keeps its old adapter until this assignment, so the new items show only
                // after it.
                binding.listTvods.adapter = relatedAdapter
            }
            else -> Unit
        }
    }

    companion object {
        fun create(): SubscriptionFragment = SubscriptionFragment()
    }
}
