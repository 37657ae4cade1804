/*
 * Shows slides as a full-screen dialog with a pager and a page indicator, driven by slide states
 * from the view model. Slide buttons call next, previous and discard through the action handler.
 * Dismissal is split: the overridden dismiss only records completion, discard performs the real
 * dismissal, and onDismiss sends feedback unless completion was recorded.
 */
package tv.slides

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.c1_2
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.di.chained.SlidesViewModel
import app.fragment.ViewModelFragment
import app.pager.PagerHolder
import app.presentation.UiHelpers
import fragment.navigation.Dismissable
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation3.NavigationSlides
import no.amedia.direktesport.R
import core.CoreApplication
import no.tv2.android.ui.customview.AnimatedPageIndicatorView
import args.FragmentArgs
import lifecycle.launchInViewScope
import ui.pager.getFirstPageView

class SlidesFragment : ViewModelFragment<SlidesViewModel>(), Dismissable {

    /**
     * Lazy because it needs a context and the injected uiHelpers, both available only after
     * onAttach.
     */
    private val adapter by lazy {

        SlidesAdapter(
            requireContext(),
            uiHelpers,
            SlideActionHandler(this)
        )

    }

    @Inject
    lateinit var uiHelpers: UiHelpers
    private var binding: PagerHolder? = null
    private var completed = false
    /**
     * Set by the action handler before a COMPLETE dismissal and passed to the feedback call in
     * onDismiss.
     */
    internal var completedByUser = false

    override val viewModelClass: Class<SlidesViewModel> = SlidesViewModel::class.java

    override fun onAttach(context: Context) {

        val app = requireActivity().application

        // Injected before super.onAttach, so the members are set by the time the base class
        // handles the attach.
        SlidesComponent(
            c1_2(),
            (app as CoreApplication).appDependencies,
            this
        ).inject(this)

        super.onAttach(context)

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setDialogTheme(R.style.TvThemeDialogFullscreen)

        viewModel.navigation = FragmentArgs.read(this) as NavigationSlides

        // Runs in the view model's scope, so this work is not tied to the fragment's view.
        viewModel.viewModelScope.launch { viewModel.slidesStates() }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.tv_fragment_slides, container, false)
        // Bind the pager views, reporting the first id that is missing from the layout
        var missingId = R.id.indicator
        val indicator = ViewBindings.findChildViewById<AnimatedPageIndicatorView>(view, R.id.indicator)
        if (indicator != null) {
            missingId = R.id.pager
            val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
            if (pager != null) {
                val root = view as ConstraintLayout
                this.binding = PagerHolder(
                    root,
                    indicator,
                    pager
                )
                pager.adapter = adapter
                // Keeps one page on each side built, so a neighbouring slide is bound before it is
                // reached.
                pager.offscreenPageLimit = 1
                pager.registerOnPageChangeCallback(pageChangeListener)
                indicator.setRadius(
                    requireContext().resources.getDimension(R.dimen.tv_pager_indicator_radius)
                )

                indicator.setGap(requireContext().resources.getDimension(R.dimen.tv_pager_indicator_gap))
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the destroyed view is not held; next, previous and state updates check for
        // null.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // discard closes the dialog without setting completed, so cancel, COMPLETE and an empty
        // slide list all send feedback here.
        if (!completed) {

            viewModel.sendFeedback(completedByUser)

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        launchInViewScope { viewModel.slides.onEach { onSlidesState(it) }.launchIn(this) }
    }

    internal fun next() {
        binding?.let { binding ->
            val next = binding.pager.currentItem + 1
            val last = adapter.itemCount - 1
            binding.pager.setCurrentItem(if (next > last) last else next)
        }
    }

    internal fun previous() {
        binding?.let { binding ->
            val previous = binding.pager.currentItem - 1
            binding.pager.setCurrentItem(if (previous < 0) 0 else previous)
        }
    }

    internal fun discard() {

        super.dismiss()

    }

    /**
     * Does not close the dialog; it only marks completion so that onDismiss skips feedback.
     */
    override fun dismiss() {
        completed = true
    }

    /**
     * Loading changes nothing, Empty closes the dialog, and Success shows the slides, announces
     * the title and sizes the indicator.
     */
    private fun onSlidesState(state: SlidesViewModel.SlidesState) {
        when (state) {
            is SlidesViewModel.SlidesState.Loading -> return
            is SlidesViewModel.SlidesState.Empty -> discard()
            is SlidesViewModel.SlidesState.Success -> {
                adapter.setSlides(state.slides.slides)
                adapter.notifyDataSetChanged()

                binding?.let {
                    it.root.announceForAccessibility(state.slides.slidesTitle)
                    it.indicator.setCount(adapter.itemCount)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) = Unit

        override fun onPageSelected(position: Int) {
            binding?.let {
                // ViewPager2's first child is its internal RecyclerView, which holds the page
                // views.
                val recycler = it.pager.getFirstPageView() as RecyclerView
                // Every page blocks focus first and then only the selected page allows it, so
                // focus cannot land on a neighbouring page's buttons.
                recycler.children.forEach { view ->
                    val slideView = view as ViewGroup
                    slideView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                }
                val viewHolder = recycler.findViewHolderForAdapterPosition(position) as SlidesAdapter.SlideViewHolder
                viewHolder.binding.root.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                // Nothing gets focus when the slide has no buttons.
                viewHolder.firstButton?.requestFocus()
                it.indicator.animateToIndex(position)
            }
        }
    }

    companion object
}
