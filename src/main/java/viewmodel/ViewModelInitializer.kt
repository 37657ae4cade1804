/*
 * Pairs a view model class with the function that builds it from CreationExtras.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializer<out T : ViewModel>(
  val viewModelClass: Class<out T>,
  val initializer: (CreationExtras) -> T,
)
