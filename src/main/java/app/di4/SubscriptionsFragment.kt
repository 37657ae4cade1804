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
import androidx.leanback.widget.g0_2
import androidx.leanback.widget.g_2
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.v0_2
import app.actions.FragmentClickListener
import app.binding.views.ButtonLayoutBinding
import app.binding.views.FrameTextBinding
import app.binding.views.LinearTextBinding
import app.binding.views.SubscriptionBinding
import app.callback2.MultiObserver
import core.CoreApplication
import app.detail2.MultiClickListener
import app.di6.AppViewModelFactory
import app.presentation.UiHelpers
import app.tracking.ScreenTracked
import app.tv.presenter.BasePresenter
import app.ui5.BrowseFragment
import app.ui5.MenuRowHeaderPresenter
import app.ui5.ScreenState
import app.views.ViewLookup
import javax.inject.Inject
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.tv.customview.TvButton
import subscriptions.Overview
import subscriptions.Subscription
import subscriptions.SubscriptionViewModel

class SubscriptionsFragment : BrowseFragment(), ScreenTracked {

    @Inject
    lateinit var uiHelpers: UiHelpers

    @Inject
    lateinit var viewModelFactory: AppViewModelFactory<SubscriptionViewModel>

    // View model scoped to this fragment as its own store owner
    val viewModelDelegate = lazy<v0_2>(LazyThreadSafetyMode.NONE) { this }.let { ownerLazy ->
        c1_2.c(
            this,
            SubscriptionViewModel::class,
            { c1_2.a(ownerLazy).Q() },
            { (c1_2.a(ownerLazy) as? androidx.lifecycle.i_2)?.s0() ?: n1.a_2.a_3.b },
            { viewModelFactory }
        )
    }

    lateinit var classPresenterSelector: g_2

    lateinit var subscriptionRowPresenter: SubscriptionRowPresenter
    private var rowsAdapter: b_2? = null

    private val transitionHelper = h_2().apply {
        a = 200L
    }
    private val screenName by lazy { T0(R.string.analytics_screen_subscription) }

    private val screenState = ScreenState()

    override fun K1(): String {
        return screenName
    }

    override fun Q1(view: View): VerticalGridView {
        return view.findViewById(R.id.list_vertical)
    }

    override fun e1(context: Context) {
        val component = (z1().application as CoreApplication).appComponent
        ScreenInjector(c1_2(), component, this).inject(this)
        super.e1(context)
    }

    override fun f1(savedInstanceState: Bundle?) {
        super.f1(savedInstanceState)

        setHasOptionsMenu(true)

        subscriptionRowPresenter = SubscriptionRowPresenter()
        classPresenterSelector = g_2().apply {
            c(SubscriptionItem::class.java, subscriptionRowPresenter)
            c(OverviewItem::class.java, OverviewRowPresenter())
            c(TitleItem::class.java, HeaderRowPresenter())
            c(g0_2::class.java, MenuRowHeaderPresenter(uiHelpers.accessibilityController))
            c(EmptyItem::class.java, EmptyRowPresenter())
        }

        rowsAdapter =
                b_2(classPresenterSelector)

        e2(CardClickListener(this))
    }

    override fun g1(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
    }

    override fun j1() {
        transitionHelper.b = null
        super.j1()
    }

    override fun o0(): ScreenState = screenState

    override fun r0(): Boolean = if (childFragmentManager.backStackEntryCount > 0) {
        childFragmentManager.popBackStack()
        true
    } else {
        false
    }

    override fun s1() {
        super.s1()
        viewModelDelegate.value.h()
    }

    override fun w1(view: View, savedInstanceState: Bundle?) {
        super.w1(view, savedInstanceState)

        transitionHelper.b = view as ViewGroup

        viewModelDelegate.value.uiState.e(V0(), MultiObserver(this, 4))
    }

    override fun R1(): Int = R.layout.tv_fragment_subscriptions

    override fun a0(): String = "settings"

    class SubscriptionItem(val subscription: Subscription) : Row()
    class OverviewItem(val overview: Overview) : Row()
    class TitleItem(val title: String) : Row()
    class EmptyItem : Row()

    class SubscriptionRowPresenter : BasePresenter() {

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
            return SubscriptionViewHolder(root, binding, this)
        }

        override fun m(vh: RowPresenter.ViewHolder, item: Any) {
            super.m(vh, item)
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
                    presenter.toggleVisibility(this, false)
                    buttonSeeMore.setOnClickListener(MultiClickListener(3, presenter, this))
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

        override fun m(vh: RowPresenter.ViewHolder, item: Any) {
            super.m(vh, item)
            val data = (item as OverviewItem).overview
            with((vh as OverviewViewHolder).binding) {
                data.disney?.let {
                    textDisney.text = it
                } ?: run {
                    layoutDisney.visibility = View.GONE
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
            val title = ViewLookup.findChildViewById(de.ixravan.mobile.R.id.title, view) as Tv2TextView?
                ?: throw missingViewException(view, de.ixravan.mobile.R.id.title)
            val root = view as FrameLayout
            val binding = FrameTextBinding(root, title)
            return HeaderViewHolder(root, binding)
        }

        override fun m(vh: RowPresenter.ViewHolder, item: Any) {
            super.m(vh, item)
            val data = (item as TitleItem).title
            with((vh as HeaderViewHolder).binding) {
                text.text = data
            }
        }

        class HeaderViewHolder(
            view: FrameLayout,
            val binding: FrameTextBinding,
        ) : RowPresenter.ViewHolder(view)
    }

    inner class EmptyRowPresenter : RowPresenter() {

        init {
            // No row header for the empty state
            c = null
        }

        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_item_subscription_empty, parent, false)
            val button = ViewLookup.findChildViewById(R.id.button_purchase, view) as TvButton?
                ?: throw missingViewException(view, R.id.button_purchase)
            ViewLookup.findChildViewById(R.id.text_empty, view) as Tv2TextView?
                ?: throw missingViewException(view, R.id.text_empty)
            val root = view as ConstraintLayout
            val binding = ButtonLayoutBinding(root, button)
            binding.button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cta_cart, 0, 0, 0)
            return EmptyViewHolder(root, binding)
        }

        override fun m(vh: RowPresenter.ViewHolder, item: Any?) {
            super.m(vh, item)
            with((vh as EmptyViewHolder).binding) {
                button.setOnClickListener(FragmentClickListener(this@SubscriptionsFragment, 10))
            }
        }

        override fun l(): Boolean = false

        inner class EmptyViewHolder(
            view: ConstraintLayout,
            val binding: ButtonLayoutBinding,
        ) : RowPresenter.ViewHolder(view)
    }

    companion object
}

private fun missingViewException(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
