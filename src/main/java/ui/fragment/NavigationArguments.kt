package ui.fragment

import androidx.fragment.app.Fragment

/**
 * The navigation value the fragment was opened with, stored in its arguments under "navigation".
 * Throws when the fragment has no arguments or no such value.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T : Any> requireNavigation(fragment: Fragment): T =
    fragment.requireArguments().get("navigation") as T
