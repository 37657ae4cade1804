package app.extensions

import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * The navigation target the fragment was opened with: its "navigation" argument, as T. Throws when
 * the fragment has no arguments or the target is missing or of another type.
 */
@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Fragment.getNavigationArguments(): T =
    requireArguments().getParcelable<Parcelable>("navigation") as T
