/*
 * Screen fragment base that gets its view model from the injected factory in onCreate.
 */
package app.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.di6.AppViewModelFactory
import app.ui.BaseViewModel

abstract class ViewModelFragment<ViewModel : BaseViewModel>: BaseScreenFragment() {
    lateinit var viewModelFactory: AppViewModelFactory<ViewModel>
    lateinit var viewModel: ViewModel
    
    abstract val viewModelClass: Class<ViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails with a lateinit error unless viewModelFactory was set before onCreate; the
        // provider reuses an existing instance for this fragment.
        viewModel = ViewModelProvider(this,viewModelFactory).get(viewModelClass)
    }
    
    

}
