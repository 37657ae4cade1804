package app.tvselector

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Base of the view models behind the TV selector screens: the screen hands every picked row to
 * [selectAction] by its id.
 */
abstract class SelectorViewModel : ViewModel() {

    /** True while a picked value is being saved; subclasses ignore further picks meanwhile. */
    val visibilityState = MutableStateFlow(false)

    abstract fun selectAction(id: Long)
}
