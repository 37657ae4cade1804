/*
 * Shows a feed list and, when the view model reports it empty, hides the list and shows an
 * empty-state layout that is inflated lazily into the container. onAttach builds an AppComponent
 * from the application's graph and injects this fragment before calling super. onCreate passes a
 * ContentRef from the "navigation" argument to the view model as pending content. The empty-state
 * binding is kept across state changes and dropped in onDestroyView.
 */
package app.di12

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.c1_2
import ui.binding.TextPairBinding
import core.CoreApplication
import app.feed.EmptyListTextBinder
import app.di9.BasePhoneFeedsFragment
import app.model.ParcelableModel
import navigation3.ContentRef
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import app.ui3.TitleProvider
import tracking.ScreenTracked
import app.feeds.MyListViewModel
import views.ViewFinder as ViewBindingUtils

class MyListFragment : BasePhoneFeedsFragment<MyListViewModel>(), TitleProvider, ScreenTracked {
    override fun getTitle(): String = ""

    /**
     * Empty-state binding: null until the first empty state after a view is created, then reused
     * for later changes.
     */
    private var emptyBinding: TextPairBinding? = null

    override fun onEmptyStateChanged(isEmpty: Boolean) {
        // Without a view binding there is no view to update, so the change is ignored.
        val ui = binding ?: return
        if (isEmpty) {
            var localBinding = emptyBinding
            if (localBinding == null) {
                // Inflate the empty-list layout on first use and attach it to the container
                val inflater = LayoutInflater.from(requireContext())
                val parent = ui.container
                val root = inflater.inflate(R.layout.item_mylist_empty, parent, false)
                parent.addView(root)
                val layout = root as LinearLayout
                // Tracks which child lookup is running, so a failure names that view: subtitle is
                // checked first, then title.
                var missingId = R.id.text_empty_subtitle
                val subtitleView = ViewBindingUtils.findChildViewById(R.id.text_empty_subtitle, root) as Tv2TextView?
                if (subtitleView != null) {
                    missingId = R.id.text_empty_title
                    val titleView = ViewBindingUtils.findChildViewById(R.id.text_empty_title, root) as Tv2TextView?
                    if (titleView != null) {
                        localBinding = TextPairBinding(layout, subtitleView, titleView)
                    }
                }
                // A missing subtitle or title leaves localBinding null, and the exception carries
                // that view's resource name.
                if (localBinding == null) {
                    val resourceName = root.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }

                emptyBinding = localBinding
            }

            // Texts are rebound every time the list turns empty, not only right after inflation.
            emptyBinding?.let {
                EmptyListTextBinder.bindEmptyList(uiHelpers.textHelper, it.subtitle, it.title)

                it.root.visibility = View.VISIBLE
            }
        } else {
            emptyBinding?.root?.visibility = View.GONE
        }
        // The list is visible exactly when the empty-state layout is hidden.
        ui.listVertical.visibility = if (isEmpty.not()) View.VISIBLE else View.GONE
    }

    override fun getViewModelClass() = MyListViewModel::class.java

    override fun onAttach(context: Context) {
        val appGraph = (requireActivity().application as CoreApplication).appComponent
        // Injection runs before super.onAttach, so the base class attach logic already sees
        // injected members.
        AppComponent(c1_2(), appGraph, this).injectMembers(this)
        super.onAttach(context)
    }

    override fun screenName(): String = "my-list"

    /** The toolbar shows the page's title, not the analytics name. */
    override fun screenTitle(): String = getTitle()

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding makes the next view inflate its own empty layout instead of reusing
        // views from the destroyed one.
        emptyBinding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getParcelable<ParcelableModel>("navigation") as ContentRef?)
            ?.let {
                // Runs only when the argument exists; pendingContent is set before
                // ensureContentToBeAdded is called.
                viewModel.run {
                    pendingContent = it
                    ensureContentToBeAdded()
                }
            }
    }

    companion object
}
