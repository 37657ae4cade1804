/*
 * ViewModel base class whose onCleared calls e on the shared disposables holder.
 */
package app.feature

import androidx.lifecycle.ViewModel
import disposable.a_2

abstract class BaseViewModel : ViewModel() {
    val disposables = a_2()

    override fun onCleared() {
        disposables.e()
    }
}
