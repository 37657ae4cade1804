/*
 * Shows category groups as Leanback browse rows: one title row, then each group's categories split
 * into rows of four, with a divider row between groups. The view model's categoriesState is
 * collected in the view lifecycle scope. Each emission builds new presenters and a new adapter,
 * then replaces the grid's adapter. A ClassPresenterSelector picks the presenter for each item by
 * its Row class.
 */
package fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.leanback.app.BackgroundManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.lifecycleScope
import app.ui5.BrowseFragment
import app.controllers.AccessibilityFocusManager
import core.CoreApplication
import no.tv2.android.ai.categories.CategoryEntity as Categories
import provider.CategoryGroup as CategoriesGroup
import app.di6.AppViewModelFactory
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import no.amedia.direktesport.R
import tracking.PageKeyProvider
import tracking.ScreenTracked
import app.presentation.UiHelpers

class CategoriesFragment : BrowseFragment(), ScreenTracked, PageKeyProvider {

    /**
     * These lateinit fields are not assigned anywhere in this class. Each must be set before it is
     * first read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: AppViewModelFactory<TvCategoriesViewModel>
    lateinit var uiHelpers: UiHelpers
    lateinit var accessibilityController: AccessibilityFocusManager

    /**
     * viewModels calls this factory lambda only when viewModel is first read, so viewModelFactory
     * must be set before onViewCreated starts collecting.
     */
    internal val viewModel: TvCategoriesViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Lazy because getString needs the fragment attached; the string is resolved on the first
     * screenName call and reused after that.
     */
    private val categoriesTitle: String by lazy { getString(R.string.analytics_screen_categories) }
    override fun screenName() = categoriesTitle

    override fun onAttach(context: Context) {
        val component = FragmentComponent(
            sd.b_2(),
            androidx.fragment.app.c1_2(),
            (requireActivity().application as CoreApplication).appDependencies,
            this
        )
        // Members are injected before super.onAttach, so the lateinit fields are set before the
        // lifecycle callbacks that follow attaching.
        component.injectMembers(this)
        super.onAttach(context)
    }

    fun onContentReady() {
        // The alignment is posted so it runs after pending layout; if the grid is null now or when
        // the post runs, nothing happens.
        verticalGridView?.post {
            verticalGridView?.setWindowAlignment(BaseGridView.WINDOW_ALIGN_LOW_EDGE)
        }
    }

    /**
     * TitleRow and DividerRow are singletons, so every divider is the same instance; presenters
     * are chosen by class, not by instance.
     */
    object TitleRow : Row()
    object DividerRow : Row()
    data class CategoryRow(val categories: List<Categories.Category>) : Row()

    override fun onResume() {
        super.onResume()
        /**
         * The background colour is set on every resume, so it is restored when the activity's
         * BackgroundManager was changed while this fragment was hidden.
         */
        val background = ContextCompat.getColor(requireContext(), R.color.background)
        BackgroundManager.getInstance(requireActivity()).setColor(background)
    }

    companion object {
        /**
         * For example, 10 categories in one group become rows of 4, 4 and 2 items.
         */
        private const val CATEGORIES_PER_ROW = 4
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the left and top padding are replaced. Left uses getDimensionPixelSize (rounded),
        // top uses getDimensionPixelOffset (truncated); right and bottom are kept.
        view.setPadding(
            resources.getDimensionPixelSize(R.dimen.categories_rows_margin_left),
            resources.getDimensionPixelOffset(R.dimen.categories_rows_margin_top),
            view.paddingRight,
            view.paddingBottom
        )

        verticalGridView?.setWindowAlignment(BaseGridView.WINDOW_ALIGN_LOW_EDGE)

        // The StateFlow starts with an empty list, so the first pass shows only the title row.
        // Collection is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.categoriesState
                .onEach { observeCategoriesState(it) }
                .launchIn(this)
        }
    }

    /**
     * Title rows register their title view with the accessibility controller while attached and
     * remove it on detach, so the controller only holds views that are on screen.
     */
    class TitlePresenter(
        context: Context,
        private val accessibilityController: AccessibilityFocusManager
    ) : RowPresenter() {

        private val inflater = LayoutInflater.from(context)

        init {
            // With no header presenter, no row header is drawn above the title.
            headerPresenter = null
        }

        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val view = inflater.inflate(R.layout.tv_row_category_title, parent, false)
            return TitleViewHolder(view)
        }

        /**
         * Turns off Leanback's default dimming of unselected rows for this row type.
         */
        override fun isUsingDefaultSelectEffect() = false

        override fun onRowViewAttachedToWindow(vh: RowPresenter.ViewHolder) {
            super.onRowViewAttachedToWindow(vh)
            accessibilityController.addView(
                (vh as TitleViewHolder).titleView
            )
        }

        override fun onRowViewDetachedFromWindow(vh: RowPresenter.ViewHolder) {
            super.onRowViewDetachedFromWindow(vh)
            accessibilityController.removeView(
                (vh as TitleViewHolder).titleView
            )
        }

        inner class TitleViewHolder(view: View) : RowPresenter.ViewHolder(view) {
            val titleView: View = view.findViewById(R.id.title)
        }
    }

    class DividerPresenter(context: Context) : RowPresenter() {

        private val inflater = LayoutInflater.from(context)

        init {
            headerPresenter = null
        }

        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val view = inflater.inflate(R.layout.tv_row_category_divider, parent, false)
            return DividerViewHolder(view)
        }

        inner class DividerViewHolder(view: View) : RowPresenter.ViewHolder(view)
    }

    /**
     * Example: groups A with 5 categories and B with 3 give Title, A(4), A(1), Divider, B(3). An
     * empty list gives only Title.
     */
    private fun observeCategoriesState(categories: List<CategoriesGroup>) {
        val context = requireContext()

        val titlePresenter = TitlePresenter(context, accessibilityController)
        val dividerPresenter = DividerPresenter(context)
        val categoryRowPresenter = CategoryRowPresenter(
            context,
            uiHelpers.imageConfig(),
            CategoryClickListener(this)
        )

        val presenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(TitleRow::class.java, titlePresenter)
            addClassPresenter(DividerRow::class.java, dividerPresenter)
            addClassPresenter(CategoryRow::class.java, categoryRowPresenter)
        }

        val rowsAdapter = ArrayObjectAdapter(presenterSelector).apply {
            add(TitleRow)
            categories.forEachIndexed { index, group ->
                if (index > 0) {
                    add(DividerRow)
                }
                group.categories.chunked(CATEGORIES_PER_ROW).forEach { row ->
                    val categoryRow = CategoryRow(row)
                    add(categoryRow)
                }
            }
        }

        // Assigning a new adapter makes the grid rebind every row, and the presenters from the
        // previous emission are dropped.
        adapter = rowsAdapter
    }

    override fun pageKey() = "categories"
}
