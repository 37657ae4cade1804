package app.fragment

import androidx.fragment.app.DialogFragment

/**
 * The base of the screens shown as dialogs or full-screen overlays (confirmations, PIN entry,
 * logout, parental control).
 */
abstract class BaseScreenFragment : DialogFragment()
