package app.fragment

import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * The navigation value the fragment was opened with, stored in its arguments under "navigation".
 * Throws when the fragment has no arguments or no such value.
 */
@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Fragment.requireNavigation(): T =
    requireArguments().getParcelable<T>("navigation")!!
