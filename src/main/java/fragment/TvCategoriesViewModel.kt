/*
 * Holds the screen's category groups in a StateFlow that starts empty. A coroutine started at
 * construction updates it on each emission from categoriesUseCase.
 */
package fragment

import androidx.lifecycle.viewModelScope
import app.controllers.NavigationController
import provider.CategoryGroup as CategoriesGroup
import provider.CategoriesUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import app.ui.BaseViewModel

class TvCategoriesViewModel(
    private val categoriesUseCase: CategoriesUseCase,
    val navigationController: NavigationController
) : BaseViewModel() {

    val categoriesState = MutableStateFlow<List<CategoriesGroup>>(emptyList())

    init {
        viewModelScope.launch {
            try {
                categoriesUseCase().collect {
                    categoriesState.value = it
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Throwable) {
                Timber.tag("TvCategoriesViewModel").e(exception)
            }
        }
    }
}
