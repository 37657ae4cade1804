/*
 * Hosts two tabbed pages in a ViewPager2: page 0 is a PhoneLiveFragment and page 1 a
 * LiveEpgFragment, each given this fragment's arguments. onAttach injects uiHelpers and keeps the
 * host activity as MainUiWidgets until onDetach. onViewCreated uses that activity's top inset to
 * pad the content below the action bar. Selecting a page logs an analytics event and notifies the
 * screen listener, and reselection is forwarded to the visible child.
 */
package app.di10

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.c1_2
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import contract.ContentOffsetAware
import contract.Reselectable
import screen.ScreenTracked
import core.CoreApplication
import javax.inject.Inject
import no.amedia.direktesport.R
import phone.MainUiWidgets
import app.presentation.UiHelpers

/**
 * Delegates rendering to two separate fragments with ViewPager.
 */
internal class LiveTabsFragment : BaseFragment(), ScreenTracked, Reselectable, ContentOffsetAware {

    private lateinit var pageAdapter: TabPagerAdapter

    var mainUiWidgets: MainUiWidgets? = null

    @Inject
    lateinit var uiHelpers: UiHelpers

    private class TabPagerAdapter(fragment: Fragment, val args: Bundle) :
        FragmentStateAdapter(fragment) {
        /**
         * There are always two pages, matching the titles for positions 0 and 1 in getTabTitle.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                // Both pages receive the args bundle the adapter was built with.
                PhoneLiveFragment().also { it.arguments = args }
            } else {
                LiveEpgFragment().also { it.arguments = args }
            }
        }
    }

    override fun onAttach(context: Context) {
        val appComponent = (requireActivity().application as CoreApplication).appComponent
        FragmentInjector(c1_2(), appComponent, this)
            .injectMembers(this)

        super.onAttach(context)

        // The cast throws ClassCastException if the host activity does not implement
        // MainUiWidgets.
        mainUiWidgets = activity as MainUiWidgets
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView = inflater.inflate(
            R.layout.fragment_tabs,
            container, false
        )

        // Throws NullPointerException naming the missing ID if the layout lacks the pager or the
        // tab strip.
        val tab_menu_pager: ViewPager2 =
            ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.tab_menu_pager)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        rootView.resources.getResourceName(R.id.tab_menu_pager)
                )
        val tab_menu_pager_tabs: TabLayout =
            ViewBindings.findChildViewById<TabLayout>(rootView, R.id.tab_menu_pager_tabs)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        rootView.resources.getResourceName(R.id.tab_menu_pager_tabs)
                )
        val layout = rootView as LinearLayout

        val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Logs the selected tab's title under the analytics tab key, then calls
            // onScreenUpdated if getScreenListener returns a listener.
            override fun onPageSelected(position: Int) {
                val analytics = uiHelpers.analyticsController
                val name = getTabTitle(position)
                val params = Bundle(1)
                params.putString(analytics.getString(R.string.analytics_key_tab), name)
                analytics.logEvent(R.string.analytics_ui_action_open_tab, params)

                val screenListener = getScreenListener()

                screenListener?.onScreenUpdated()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        }

        tab_menu_pager.registerOnPageChangeCallback(onPageChangeCallback)
        // Each view gets its own adapter. requireArguments throws IllegalStateException when no
        // arguments were set.
        pageAdapter = TabPagerAdapter(this, this.requireArguments())
        tab_menu_pager.setAdapter(pageAdapter)

        // The pager's first child is made non-focusable and swiping is turned off. Pages then
        // change only through the tabs that TabLayoutMediator wires up.
        val adapter = tab_menu_pager.getChildAt(0)
        adapter.setFocusable(false)
        tab_menu_pager.setUserInputEnabled(false)

        // Titles each tab from its position. Position 0 gets the direkte title and position 1 the
        // EPG title.
        TabLayoutMediator(
            tab_menu_pager_tabs, tab_menu_pager
        ) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()

        // Moves the tab indicator to the pager's current item without animating the offset.
        tab_menu_pager_tabs.setScrollPosition(tab_menu_pager.getCurrentItem(), 0f, true)
        return layout
    }

    override fun onDetach() {
        super.onDetach()
        mainUiWidgets = null
    }

    override fun onReselected() {
        (getVisibleChildFragment() as? Reselectable)?.onReselected()
    }

    override fun onScreenVisible() {
        val screenListener = getScreenListener()
        screenListener?.onScreenUpdated()
    }

    override fun onScreenHidden() {
        // Nothing to do while hidden.
    }

    /**
     * This returns the first visible child fragment, or null. onReselected forwards
     * only when that fragment is Reselectable.
     */
    fun getVisibleChildFragment(): Fragment? = childFragmentManager.fragments.firstOrNull {
        it.isVisible
    }

    /**
     * Use to set the offset by for example the height of the toolbar, to prevent
     * View to be rendered below it and hiding part of it.
     */
    override fun setContentTopOffset(offset: Int) {
        // Does nothing before the view exists. Top padding becomes actionBarSize + offset, for
        // example 147 + 63 = 210 px, and the other sides keep their padding.
        view?.let { view ->
            val ta = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))

            // This is -1 when the theme does not resolve actionBarSize, so the padding then
            // becomes offset - 1.
            val actionBarSize = ta.getDimensionPixelSize(0, -1)
            // The TypedArray is recycled right after its only value is read.
            ta.recycle()

            view.setPadding(
                view.paddingLeft,
                actionBarSize + offset,
                view.paddingRight,
                view.paddingBottom
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ta = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))

        val actionBarSize = ta.getDimensionPixelSize(0, -1)
        ta.recycle()

        // Falls back to 0 when no MainUiWidgets is attached. Padding then equals just the action
        // bar size.
        val offset = mainUiWidgets?.topInset() ?: 0

        view.setPadding(
            view.paddingLeft,
            actionBarSize + offset,
            view.paddingRight,
            view.paddingBottom
        )
    }

    /**
     * Positions outside 0 and 1 get an empty title.
     */
    private fun getTabTitle(position: Int): String = when (position) {
        0 -> requireContext().getString(R.string.direkte_title)
        1 -> requireContext().getString(R.string.epg_title)
        else -> ""
    }

    override fun getAnchorId(): String {
        // Returns the "anchor_id" argument. It is empty when the fragment has no arguments or the
        // key is missing.
        val arguments = this.arguments ?: return ""
        return arguments.getString("anchor_id", "")
    }

    companion object
}
