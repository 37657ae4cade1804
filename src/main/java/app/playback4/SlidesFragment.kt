/*
 * Shows slides in a ViewPager2 with an animated page indicator, inside a dialog-style fragment
 * whose view model supplies the slides. The view model's slide states are collected while the view
 * exists: Success fills the SlidesAdapter and the indicator, and Empty closes the fragment. Slide
 * buttons reach next, previous and discard through SlideActionHandler. The current orientation is
 * pushed into the adapter when the view is created and on each configuration change. On dismissal,
 * feedback carrying the completed flag is sent, unless dismiss() has already set viewDestroyed.
 */
package app.playback4

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.c1_2
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.fragment.ViewModelFragment
import app.di.chained.SlidesViewModel.SlidesState
import app.presentation.UiHelpers
import app.di.chained.SlidesViewModel
import navigation3.NavigationSlides
import fragment.navigation.Dismissable
import core.CoreApplication
import app.util.FragmentExtensions
import javax.inject.Inject
import no.amedia.direktesport.R
import no.tv2.android.ui.customview.AnimatedPageIndicatorView
import no.tv2.android.ui.customview.KeyDispatchFrameLayout
import ui.layouts.ConstraintBindingB
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SlidesFragment : ViewModelFragment<SlidesViewModel>(), Dismissable {

    /**
     * Only sets the flag, which makes onDismiss skip sending feedback; discard() closes the dialog.
     */
    override fun dismiss() {
        viewDestroyed = true
    }

    @Inject
    internal lateinit var uiHelpers: UiHelpers

    override val viewModelClass = SlidesViewModel::class.java

    /**
     * Only ever set to true, by dismiss(). Once it is set, onDismiss sends no feedback.
     */
    private var viewDestroyed = false

    /**
     * Set by SlideActionHandler just before discarding on COMPLETE, then passed to sendFeedback.
     */
    internal var completed = false

    /**
     * Null before onCreateView and after onDestroyView. Every use goes through a null check, so
     * calls that arrive without a view do nothing.
     */
    internal var binding: ConstraintBindingB? = null

    /**
     * Created on first use, which needs both a context and the injected uiHelpers, so it must not
     * be touched before onAttach.
     */
    private val adapter: SlidesAdapter by lazy {
        SlidesAdapter(this.requireContext(), uiHelpers, SlideActionHandler(this))
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // Moves the indicator on swipes as well as on next and previous, because both change the
        // selected page.
        override fun onPageSelected(position: Int) {
            binding?.indicator?.animateToIndex(position)
        }
    }

    internal fun discard() {
        // Calls the superclass dismiss directly, because this class's dismiss override only sets
        // the flag.
        super<ViewModelFragment>.dismiss()
    }

    internal fun next() {
        binding?.apply {
            // Clamped to the last page. With three slides, moving on from index 2 asks for 3 and
            // stays at 2.
            pager.setCurrentItem(
                (pager.currentItem + 1)
                    .coerceAtMost(adapter.itemCount - 1)
            )
        }
    }

    internal fun previous() {
        binding?.apply {
            // Clamped at the first page, so BACK on index 0 stays on index 0.
            pager.setCurrentItem(
                (pager.currentItem - 1)
                    .coerceAtLeast(0)
            )
        }
    }

    private fun applyOrientation(configuration: Configuration) {
        val isTablet = resources.getBoolean(R.bool.is_layout_tablet)
        // Any orientation other than portrait, including undefined, maps to Landscape.
        val layoutOrientation = if (ORIENTATION_PORTRAIT == configuration.orientation)
            PlayerOrientation.Portrait(isTablet)
        else
            PlayerOrientation.Landscape(isTablet)

        adapter.layoutOrientation = layoutOrientation
        // Rebinds the pages so that each SlideViewHolder rebuilds its constraints for the new
        // orientation.
        adapter.notifyDataSetChanged()
        binding?.let {
            val constraintSet = ConstraintSet()
            constraintSet.clone(it.root)
            // The indicator's bias is 0.5 in portrait and 0.25 in landscape, moving it toward the
            // start while the main image takes half the width.
            constraintSet.getConstraint(R.id.indicator).layout.horizontalBias =
                if (layoutOrientation is PlayerOrientation.Portrait)
                    0.5f
                else
                    0.25f

            constraintSet.applyTo(it.root)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so uiHelpers is ready before anything reads the
        // lazy adapter.
        PlaybackComponent(
            requireActivity(),
            (requireActivity().application as CoreApplication)
                .appComponent,
            this
        ).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.BaseSumoTheme)

        viewModel.apply {
            // The hard cast throws if the listener found is not a NavigationSlides.
            navigation = FragmentExtensions
                .findListener(this@SlidesFragment) as NavigationSlides
            // slidesStates runs in the view model's scope, so it keeps going across view
            // recreation; the view only collects its results.
            viewModelScope.launch {
                slidesStates()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_slides, container, false)

        val buttonBack = view.findViewById<ImageButton>(R.id.button_back)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.button_back))
            )
        val indicator = view.findViewById<AnimatedPageIndicatorView>(R.id.indicator)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.indicator))
            )
        val pager = view.findViewById<ViewPager2>(R.id.pager)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.pager))
            )
        // Required by the layout, but not kept in the binding
        view.findViewById<KeyDispatchFrameLayout>(R.id.pager_key_dispatcher)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.pager_key_dispatcher))
            )

        binding = ConstraintBindingB(
            view as ConstraintLayout,
            buttonBack,
            indicator,
            pager
        )

        // Sets the flag before closing, so backing out sends no feedback.
        buttonBack.setOnClickListener { dismiss(); discard() }

        // The first child of a ViewPager2 is its internal RecyclerView, which is made
        // non-focusable here.
        pager.getChildAt(0).apply {
            isFocusable = false
        }

        pager.setAdapter(adapter)
        // Keeps one neighbouring page bound on each side of the current one.
        pager.setOffscreenPageLimit(1)
        pager.registerOnPageChangeCallback(pageChangeListener)

        indicator.setRadius(requireContext().resources.getDimension(R.dimen.pager_indicator_radius))
        indicator.setGap(requireContext().resources.getDimension(R.dimen.page_indicator_default_gap))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, so later callbacks see null and skip their work.
        binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only reached when a configuration change does not recreate the fragment; the adapter
        // then rebinds for the new orientation.
        applyOrientation(newConfig)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!viewDestroyed)
            // Reports whether the user reached COMPLETE.
            viewModel.sendFeedback(completed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentExtensions.launchOnViewLifecycle(this) {
            // On Empty, the fragment closes. On Success, the adapter's slides are replaced, the
            // pages refresh, the title is announced and the indicator count is set. Loading
            // changes nothing.
            viewModel.slides
                .onEach { state ->
                    when (state) {
                        SlidesState.Empty -> discard()
                        is SlidesState.Success -> adapter.apply {
                            this.slides = state.slides.slides

                            notifyDataSetChanged()
                            binding?.apply {
                                root.announceForAccessibility(state.slides.slidesTitle)
                                // The count is taken from the adapter, so there is one indicator
                                // dot per page.
                                indicator.setCount(adapter.itemCount)
                            }
                        }
                        SlidesState.Loading -> Unit
                    }
                }
                .launchIn(this)
        }

        // Gives the adapter its orientation during view setup, because each bind reads that
        // lateinit property.
        applyOrientation(resources.configuration)
    }
}
