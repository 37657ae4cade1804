/*
 * Shows a leanback list of subscription rows built from view model state. The fragment injects its
 * dependencies on attach, and on create it maps each row class to a presenter and creates the rows
 * adapter. Once the view exists, it observes the view model's ui state and rebuilds the rows on
 * each success. Each resume asks the view model to refresh, which feeds the same observer. The
 * nested presenters each inflate one layout, check its required child views and bind one row type,
 * while rented titles reuse NewsCardPresenter inside a ListRow.
 */
package app.di4

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.c1_2
import androidx.leanback.app.h_2
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.b_2
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelStoreOwner
import app.actions.FragmentClickListener
import app.binding.views.ButtonLayoutBinding
import app.binding.views.FrameTextBinding
import app.binding.views.LinearTextBinding
import app.binding.views.SubscriptionBinding
import androidx.leanback.widget.ArrayObjectAdapter
import core.CoreApplication
import app.feed.ui.NewsCardPresenter
import app.di6.AppViewModelFactory
import app.presentation.UiHelpers
import app.tracking.ScreenTracked
import app.tv.presenter.BasePresenter
import app.ui5.BrowseFragment
import app.ui5.MenuRowHeaderPresenter
import app.views.ViewLookup
import javax.inject.Inject
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.tv.customview.TvButton
import subscriptions.Overview
import subscriptions.Subscription
import subscriptions.SubscriptionViewModel

class SubscriptionsFragment : BrowseFragment(), ScreenTracked {

    /**
     * Injected in onAttach; onCreate reads its accessibility controller for the ListRow presenter
     * and the card presenter receives it, so injection must come first.
     */
    @Inject
    lateinit var uiHelpers: UiHelpers

    /**
     * Returned by the factory lambda of viewModelDelegate, so the view model must not be read
     * before onAttach injects this field, or the lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: AppViewModelFactory<SubscriptionViewModel>

    // View model scoped to this fragment as its own store owner
    val viewModelDelegate = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }.let { ownerLazy ->
        c1_2.c(
            this,
            SubscriptionViewModel::class,
            { c1_2.a(ownerLazy).viewModelStore },
            { (c1_2.a(ownerLazy) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty },
            { viewModelFactory }
        )
    }

    lateinit var classPresenterSelector: ClassPresenterSelector

    /**
     * Kept in a field as well as registered in the selector, so the selector hands this one
     * instance every SubscriptionItem row.
     */
    lateinit var subscriptionRowPresenter: SubscriptionRowPresenter
    /**
     * Null until onCreate; the ui state observer returns early while it is null.
     */
    private var rowsAdapter: b_2? = null

    private val transitionHelper = h_2().apply {
        a = 200L
    }
    /**
     * Lazy because getString needs the fragment attached; resolved on the first getScreenName call
     * and reused after that.
     */
    private val analyticsScreenName by lazy { getString(R.string.analytics_screen_subscription) }

    override fun getScreenName(): String {
        return analyticsScreenName
    }

    /**
     * The layout from getLayoutResourceId must contain a VerticalGridView with id list_vertical
     * for the base class to find here.
     */
    override fun findGridViewFromRoot(view: View): VerticalGridView {
        return view.findViewById(R.id.list_vertical)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before onCreate and
        // before anything reads viewModelDelegate.
        val component = (requireActivity().application as CoreApplication).appComponent
        ScreenInjector(c1_2(), component, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Opting into menu callbacks lets onCreateOptionsMenu empty the menu while this screen
        // shows.
        setHasOptionsMenu(true)

        subscriptionRowPresenter = SubscriptionRowPresenter()
        // Leanback picks the presenter by the row object's class; for example, a SubscriptionItem
        // goes to subscriptionRowPresenter and the ListRow of rented cards to
        // MenuRowHeaderPresenter.
        classPresenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(SubscriptionItem::class.java, subscriptionRowPresenter)
            addClassPresenter(OverviewItem::class.java, OverviewRowPresenter())
            addClassPresenter(TitleItem::class.java, HeaderRowPresenter())
            addClassPresenter(ListRow::class.java, MenuRowHeaderPresenter(uiHelpers.accessibilityController))
            addClassPresenter(EmptyItem::class.java, EmptyRowPresenter())
        }

        // Created once per fragment instance and reused; the observer clears and refills it on
        // every success state.
        rowsAdapter =
                b_2(classPresenterSelector)

        // Click events from rows reach CardClickListener, which acts only on FeedCard items.
        setOnItemViewClickedListener(CardClickListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
    }

    override fun onDestroyView() {
        // Drops the root view reference assigned in onViewCreated before the base class tears down
        // the view, so the helper no longer points at the old view hierarchy.
        transitionHelper.b = null
        super.onDestroyView()
    }

    /**
     * Returns true after asking the child fragment manager to pop its top entry, or false when the
     * child back stack is empty so the caller handles it. popBackStack is asynchronous, so the pop
     * completes later.
     */
    fun r0(): Boolean = if (childFragmentManager.backStackEntryCount > 0) {
        childFragmentManager.popBackStack()
        true
    } else {
        false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the list reloads whenever the screen comes
        // back; results arrive through the observer set in onViewCreated.
        viewModelDelegate.value.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the root view to the helper; onDestroyView sets it back to null.
        transitionHelper.b = view as ViewGroup

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view registers exactly one new observer.
        viewModelDelegate.value.uiState.observe(viewLifecycleOwner) { state ->
            // The progress bar shows while loading; a loaded list becomes the rows: title, then
            // the empty row or the overview, one row per subscription and the rented titles.
            when (state) {
                is SubscriptionViewModel.UiState.Loading -> transitionHelper.b()
                is SubscriptionViewModel.UiState.Error -> transitionHelper.a()
                is SubscriptionViewModel.UiState.Success -> {
                    transitionHelper.a()
                    // rowsAdapter is set in onCreate, which runs before this; the early return
                    // only guards the nullable type.
                    val rows = rowsAdapter ?: return@observe
                    // Clearing first keeps repeated success states from appending duplicate rows.
                    // For example, two subscriptions and three rented titles give five rows:
                    // title, overview, two subscription rows and one ListRow of three cards. An
                    // empty state gives two rows.
                    rows.clear()
                    rows.add(TitleItem(getString(R.string.subscription_title)))
                    if (state.empty) {
                        rows.add(EmptyItem())
                    } else {
                        rows.add(OverviewItem(state.overview))
                        state.subscriptions.forEach { rows.add(SubscriptionItem(it)) }
                        // No ListRow is added when there are no rented titles, so no empty card
                        // row appears.
                        if (state.tvods.isNotEmpty()) {
                            // A new card adapter with a fresh NewsCardPresenter is built on each
                            // success.
                            val cards = ArrayObjectAdapter(NewsCardPresenter(requireContext(), uiHelpers))
                            cards.addAll(0, state.tvods)
                            rows.add(ListRow(cards))
                        }
                    }
                    // Reassigning the same adapter on each success hands it to the base fragment;
                    // the first success needs this for any rows to show.
                    adapter = rows
                }
            }
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.tv_fragment_subscriptions

    fun a0(): String = "settings"

    /**
     * Row wrappers whose classes choose the presenter in classPresenterSelector; each carries the
     * data its presenter binds.
     */
    class SubscriptionItem(val subscription: Subscription) : Row()
    class OverviewItem(val overview: Overview) : Row()
    class TitleItem(val title: String) : Row()
    class EmptyItem : Row()

    class SubscriptionRowPresenter : BasePresenter() {

        /**
         * When false, binding hides the see-more button; when true, details start hidden and the
         * button toggles them.
         */
        var expanded = false

        // Shows or hides the detail rows and updates the toggle button label
        fun toggleVisibility(binding: SubscriptionBinding, visible: Boolean) {
            val textRes = if (visible) R.string.subscription_button_hide_details else R.string.subscription_button_show_details
            binding.buttonSeeMore.text = binding.root.context.getString(textRes)
            binding.layoutPayment.visibility = if (visible) View.VISIBLE else View.GONE
            binding.layoutPrice.visibility = if (visible) View.VISIBLE else View.GONE
            binding.layoutStatus.visibility = if (visible) View.VISIBLE else View.GONE
        }

        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_item_subscription, parent, false)
            // Each required child is looked up, and a missing one fails fast with a
            // NullPointerException naming the resource; the root must be a LinearLayout or the
            // cast below throws.
            val buttonSeeMore = ViewLookup.findChildViewById(R.id.button_see_more, view) as TvButton?
                ?: throw missingViewException(view, R.id.button_see_more)
            val layoutPayment = ViewLookup.findChildViewById(R.id.layout_payment, view) as LinearLayout?
                ?: throw missingViewException(view, R.id.layout_payment)
            val layoutPrice = ViewLookup.findChildViewById(R.id.layout_price, view) as LinearLayout?
                ?: throw missingViewException(view, R.id.layout_price)
            val layoutStatus = ViewLookup.findChildViewById(R.id.layout_status, view) as LinearLayout?
                ?: throw missingViewException(view, R.id.layout_status)
            val textExpiration = ViewLookup.findChildViewById(R.id.text_expiration, view) as Tv2TextView?
                ?: throw missingViewException(view, R.id.text_expiration)
            val textName = ViewLookup.findChildViewById(R.id.text_name, view) as Tv2TextView?
                ?: throw missingViewException(view, R.id.text_name)
            val textPayment = ViewLookup.findChildViewById(R.id.text_payment, view) as Tv2TextView?
                ?: throw missingViewException(view, R.id.text_payment)
            val textPrice = ViewLookup.findChildViewById(R.id.text_price, view) as Tv2TextView?
                ?: throw missingViewException(view, R.id.text_price)
            val textStatus = ViewLookup.findChildViewById(R.id.text_status, view) as Tv2TextView?
                ?: throw missingViewException(view, R.id.text_status)
            val root = view as LinearLayout
            val binding = SubscriptionBinding(
                root,
                buttonSeeMore,
                layoutPayment,
                layoutPrice,
                layoutStatus,
                textExpiration,
                textName,
                textPayment,
                textPrice,
                textStatus,
            )
            // Passing this presenter lets onBindRowViewHolder read its expanded flag through the
            // holder.
            return SubscriptionViewHolder(root, binding, this)
        }

        override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any) {
            super.onBindRowViewHolder(vh, item)
            // The casts assume the selector routes only SubscriptionItem rows and holders created
            // above to this presenter; any other type throws ClassCastException.
            val data = (item as SubscriptionItem).subscription
            val holder = vh as SubscriptionViewHolder
            with(holder.binding) {
                textName.text = data.name
                textPayment.text = data.paymentMethod
                textPrice.text = data.price
                textStatus.text = data.status
                textExpiration.text = data.statusDetail

                val presenter = holder.presenter
                if (presenter.expanded) {
                    // Details start collapsed on each bind, since a recycled holder may still show
                    // the previous row's expanded state.
                    presenter.toggleVisibility(this, false)
                    // The listener derives the current state from layoutPayment's visibility:
                    // visible means collapse, anything else means expand.
                    buttonSeeMore.setOnClickListener { presenter.toggleVisibility(this, layoutPayment.visibility != View.VISIBLE) }
                } else {
                    buttonSeeMore.visibility = View.GONE
                }
            }
        }

        class SubscriptionViewHolder(
            view: LinearLayout,
            val binding: SubscriptionBinding,
            val presenter: SubscriptionRowPresenter,
        ) : RowPresenter.ViewHolder(view)
    }

    class OverviewRowPresenter : BasePresenter() {

        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_item_subscription_overview, parent, false)
            val layoutDisney = ViewLookup.findChildViewById(R.id.layout_disney, view) as LinearLayout?
                ?: throw missingViewException(view, R.id.layout_disney)
            val textDisney = ViewLookup.findChildViewById(R.id.text_disney, view) as Tv2TextView?
                ?: throw missingViewException(view, R.id.text_disney)
            val root = view as LinearLayout
            val binding = LinearTextBinding(root, layoutDisney, textDisney)
            return OverviewViewHolder(root, binding)
        }

        override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any) {
            super.onBindRowViewHolder(vh, item)
            val data = (item as OverviewItem).overview
            with((vh as OverviewViewHolder).binding) {
                // Both branches set visibility because holders are recycled; a null disney text
                // hides the whole container instead of leaving an empty line.
                data.disney?.let {
                    container.visibility = View.VISIBLE
                    tv2Text.text = it
                } ?: run {
                    container.visibility = View.GONE
                }
            }
        }

        class OverviewViewHolder(
            view: LinearLayout,
            val binding: LinearTextBinding,
        ) : RowPresenter.ViewHolder(view)
    }

    class HeaderRowPresenter : BasePresenter() {

        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_item_subscription_header, parent, false)
            // The title id is taken from the de.ixravan.mobile R class, and a missing title throws
            // with its resource name; the root must be a FrameLayout.
            val title = ViewLookup.findChildViewById(de.ixravan.mobile.R.id.title, view) as Tv2TextView?
                ?: throw missingViewException(view, de.ixravan.mobile.R.id.title)
            val root = view as FrameLayout
            val binding = FrameTextBinding(root, title)
            return HeaderViewHolder(root, binding)
        }

        override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any) {
            super.onBindRowViewHolder(vh, item)
            val data = (item as TitleItem).title
            with((vh as HeaderViewHolder).binding) {
                tv2Text.text = data
            }
        }

        class HeaderViewHolder(
            view: FrameLayout,
            val binding: FrameTextBinding,
        ) : RowPresenter.ViewHolder(view)
    }

    /**
     * Inner rather than nested because binding passes the enclosing fragment to
     * FragmentClickListener.
     */
    inner class EmptyRowPresenter : RowPresenter() {

        init {
            // No row header for the empty state
            headerPresenter = null
        }

        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_item_subscription_empty, parent, false)
            val button = ViewLookup.findChildViewById(R.id.button_purchase, view) as TvButton?
                ?: throw missingViewException(view, R.id.button_purchase)
            // text_empty is looked up only to check that it exists; a layout without it throws
            // here even though nothing binds to it.
            ViewLookup.findChildViewById(R.id.text_empty, view) as Tv2TextView?
                ?: throw missingViewException(view, R.id.text_empty)
            val root = view as ConstraintLayout
            val binding = ButtonLayoutBinding(root, button)
            // The cart icon is set once per created holder, on the left side with no top, right or
            // bottom drawable.
            binding.button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cta_cart, 0, 0, 0)
            return EmptyViewHolder(root, binding)
        }

        override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any?) {
            super.onBindRowViewHolder(vh, item)
            with((vh as EmptyViewHolder).binding) {
                // A new listener is set on each bind, replacing any listener left on a recycled
                // holder.
                button.setOnClickListener(FragmentClickListener(this@SubscriptionsFragment, 10))
            }
        }

        /**
         * Turns off RowPresenter's default select effect for this row.
         */
        override fun isUsingDefaultSelectEffect(): Boolean = false

        inner class EmptyViewHolder(
            view: ConstraintLayout,
            val binding: ButtonLayoutBinding,
        ) : RowPresenter.ViewHolder(view)
    }

    companion object
}

/**
 * Builds the exception that the createRowViewHolder methods throw; getResourceName turns the id
 * into its package:type/name string and throws NotFoundException if the id is unknown.
 */
private fun missingViewException(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
