package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.BaseViewModel

/**
 * A phone screen with a view model of [getViewModelClass], made by [viewModelFactory] (set by
 * the screen's injector before the first access).
 */
abstract class BaseViewModelFragment<VM : ViewModel> : BaseFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    abstract fun getViewModelClass(): Class<VM>

    val viewModel: VM by lazy { ViewModelProvider(this, viewModelFactory)[getViewModelClass()] }

    /** The view model is active while its screen is visible. */
    override fun onScreenVisible() {
        (viewModel as? BaseViewModel)?.onResume()
        super.onScreenVisible()
    }

    override fun onScreenHidden() {
        (viewModel as? BaseViewModel)?.onPause()
        super.onScreenHidden()
    }
}
