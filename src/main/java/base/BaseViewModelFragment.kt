package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A phone screen with a view model of [getViewModelClass], made by [viewModelFactory] (set by
 * the screen's injector before the first access).
 */
abstract class BaseViewModelFragment<VM : ViewModel> : BaseFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    abstract fun getViewModelClass(): Class<VM>

    val viewModel: VM by lazy { ViewModelProvider(this, viewModelFactory)[getViewModelClass()] }
}
