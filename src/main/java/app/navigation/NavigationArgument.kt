package app.navigation

import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * The navigation target a screen was opened with: its "navigation" argument. Throws when the
 * fragment has no arguments.
 */
@Suppress("DEPRECATION")
fun getNavigationArgument(fragment: Fragment): Parcelable? =
    fragment.requireArguments().getParcelable("navigation")
