/*
 * Kotlin extension helpers for Android covering ViewModel lookup, layout inflation, dp-to-pixel
 * conversion, soft-keyboard handling and reading enums by name from parcels and bundles. The
 * ViewModel helpers differ only in which store owner they scope to: the fragment, its activity,
 * its parent fragment or any owner. ViewModelProvider returns the instance that owner already
 * holds for the class, so the factory is used only on the first request.
 */
package no.tv2.android.lib.commontoolkit.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.ViewModelFactory
import logging.Logger2

inline fun <reified VM : ViewModel> Fragment.viewModelProvider(provider: ViewModelProvider.Factory): VM {
    return ViewModelProvider(this, provider).get(VM::class.java)
}

inline fun <reified VM : ViewModel> FragmentActivity.viewModelProvider(provider: ViewModelProvider.Factory): VM {
    return ViewModelProvider(this, provider).get(VM::class.java)
}

inline fun <reified VM : ViewModel> Fragment.activityViewModelProvider(provider: ViewModelProvider.Factory): VM {
    // Scoped to the host activity, so fragments of the same activity receive the same instance.
    return ViewModelProvider(requireActivity(), provider).get(VM::class.java)
}

inline fun <reified VM : ViewModel> Fragment.parentViewModelProvider(provider: ViewModelProvider.Factory): VM {
    // parentFragment!! throws when this fragment is not nested inside another fragment.
    return ViewModelProvider(parentFragment!!, provider)
        .get(VM::class.java)
}

inline fun <reified VM : ViewModel> ViewModelStoreOwner.getViewModel(viewModelFactory: ViewModelFactory): VM {
    val viewModelProvider =
        ViewModelProvider(this, viewModelFactory)
    return viewModelProvider.get(VM::class.java)
}

/**
 * Extension method to inflate view on viewgroup
 */
fun ViewGroup.inflate(layout: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layout, this, attachToRoot)
}

/**
 * Extension method to convert density independent pixels to screen pixels
 */
fun Int.dpToPx(): Int {
    val scale = Resources.getSystem().displayMetrics.density
    // Uses the system display density and adds 0.5 before truncating so the result is rounded; for
    // example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26 px.
    return (this * scale + 0.5f).toInt()
}

/**
 * Extension function to hide soft keyboard
 */
fun Activity.hideKeyboard() {
    try {
        val view = currentFocus
        val token: IBinder? = view?.windowToken
        val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Does nothing when no view has focus or the service is unavailable; any exception is
        // logged instead of being thrown.
        if (token != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(token, 0)
        }
    } catch (ex: Exception) {
        Logger2.instance.error(ex, "Failed to hide soft keyboard")
    }
}

/**
 * Extension function to hide soft keyboard from View
 */
fun View.hideKeyboardFromView() {
    val inputMethodManager = this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // A null context or a missing service makes this a no-op; unlike hideKeyboard, other
    // exceptions reach the caller.
    inputMethodManager?.hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * This method will show soft keyboard for needed field.
 * @param focusedView The view we want to focus the keyboard on.
 */
fun FragmentActivity.showSoftKeyboard(focusedView: View) {
    try {
        val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT)
    } catch (ex: Exception) {
        Logger2.instance.error(ex, "Failed to show soft keyboard with focusedView: " + focusedView)
    }
}


inline fun <reified T : Enum<T>> Parcel.readEnum(): T {
    // The string read must exactly match a constant name of T; a null string throws from !!, and
    // an unknown name makes enumValueOf throw IllegalArgumentException.
    return enumValueOf(this.readString()!!)
}

inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T {
    // A missing key passes an empty string to enumValueOf, which then throws
    // IllegalArgumentException because no constant has that name.
    return enumValueOf(this.getString(key, ""))
}
