package args

import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * Reads what a screen was opened with: the parcelable its navigation put in the fragment's
 * "navigation" argument. Throws when the fragment has no arguments.
 */
object FragmentArgs {
    fun read(fragment: Fragment): Parcelable? = fragment.requireArguments().getParcelable("navigation")
}
