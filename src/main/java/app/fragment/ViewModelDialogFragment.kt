/*
 * Dialog-style base fragment that gets its view model from the injected factory in onCreate. It
 * maps onActive and onInactive to the view model's onResume and onPause.
 */
package app.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.di6.AppViewModelFactory
import app.ui.BaseViewModel

abstract class ViewModelDialogFragment<ViewModel : BaseViewModel> : BaseFragment() {

    lateinit var viewModelFactory: AppViewModelFactory<ViewModel>
    lateinit var viewModel: ViewModel

    abstract val viewModelClass: Class<ViewModel>

    override fun onActive() {
        viewModel.onResume()
    }

    override fun onInactive() {
        viewModel.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelFactory must already be assigned here, or the lateinit read throws.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[viewModelClass]
    }
}
