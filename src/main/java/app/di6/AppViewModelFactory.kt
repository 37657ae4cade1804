/*
 * Wraps a Dagger Lazy view model as a ViewModelProvider.Factory. create ignores the requested
 * class and returns the lazily obtained instance cast to T. provide builds a ViewModelProvider
 * with this factory, using the owner's default creation extras when the owner has them and empty
 * extras otherwise.
 */
package app.di6

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.get
import androidx.lifecycle.viewmodel.CreationExtras
import dagger.Lazy

@Suppress("UNCHECKED_CAST")
class AppViewModelFactory<VM : ViewModel>(private val viewModel: Lazy<VM>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModel.get() as T
    }

    inline fun <reified TargetViewModel : ViewModel> provide(storeOwner: ViewModelStoreOwner): TargetViewModel {
        val viewModelFactory = this@AppViewModelFactory
        val extras = if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty
        // The provider returns the view model already stored for TargetViewModel if there is one,
        // so create only runs when the store lacks it.
        return ViewModelProvider(storeOwner.viewModelStore, viewModelFactory, extras).get()
    }
}
