package base

import host.PageHost
import host.ToolbarController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A phone screen shown as a page: [onPageShown] and [onPageHidden] follow its visibility, and its
 * view model of [viewModelClass] is made by [viewModelFactory] (set by the injector).
 */
abstract class BasePageFragment<VM : ViewModel> : BaseFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    abstract fun viewModelClass(): Class<VM>

    val viewModel: VM by lazy { ViewModelProvider(this, viewModelFactory)[viewModelClass()] }

    /** The toolbar of the hosting activity, when it is a [PageHost]. */
    fun toolbarController(): ToolbarController? = (activity as? PageHost)?.toolbarController()

    /** The page became the visible one. */
    open fun onPageShown() {
    }

    /** The page stopped being the visible one. */
    open fun onPageHidden() {
    }

    override fun onScreenVisible() {
        super.onScreenVisible()
        onPageShown()
    }

    override fun onScreenHidden() {
        onPageHidden()
        super.onScreenHidden()
    }
}
