package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Provider

class ViewModelFactory(vararg initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {

  private val initializers = initializers

  /**
   * The form the generated components use: each view model class bound to the provider that
   * builds it.
   */
  constructor(providers: Map<Class<*>, Provider<*>>) : this(
    *providers.map { (modelClass, provider) ->
      @Suppress("UNCHECKED_CAST")
      ViewModelInitializer(modelClass as Class<ViewModel>) { provider.get() as ViewModel }
    }.toTypedArray()
  )

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    var viewModel: ViewModel? = null

    // The last initializer registered for the class wins
    initializers.forEach { vmInit ->
      if (vmInit.viewModelClass == modelClass) {
        // With duplicate registrations each match overwrites the previous result.
        viewModel = vmInit.initializer(extras) as? ViewModel
      }
    }

    // Matching uses exact class equality, so requesting a subclass or superclass of a registered
    // class throws here.
    return viewModel as? T
      ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
  }
}
