/*
 * Abstract view model contract: implementations supply a one-shot settings event, an observable
 * border state, and operations to select a color key, save, reset and report border visibility.
 */
package app.border.model

import androidx.lifecycle.LiveData
import app.context2.SingleLiveEvent
import app.feature.BaseViewModel
import app.parental.control.ParentalControlViewState

abstract class ParentalControlViewModel : BaseViewModel() {
    abstract val settings: SingleLiveEvent<*>
    abstract val borderState: LiveData<ParentalControlViewState>

    abstract fun selectColorKey(colorKey: String)
    abstract fun save()
    abstract fun reset()
    abstract fun isBorderVisible(): Boolean
}
