/*
 * Base ViewModel that collects Rx subscriptions and disposes them when the ViewModel is cleared.
 * It also tracks a resumed flag that onResume sets and onPause resets.
 */
package app.ui

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    var resumed = false

    override fun onCleared() {
        clearDisposables()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    open fun clearDisposables() {
        disposables.clear()
    }

    open fun onResume() {
        resumed = true
    }

    open fun onPause() {
        resumed = false
    }
}
