package fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A phone screen whose view model of [viewModelClass] is made by [viewModelFactory] (set by the
 * screen's injector before the first access).
 */
abstract class BaseFragment<VM : ViewModel> : base.BaseFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    abstract val viewModelClass: Class<VM>

    val viewModel: VM by lazy { ViewModelProvider(this, viewModelFactory)[viewModelClass] }
}
