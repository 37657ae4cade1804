package dialog

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialog screens: a dialog fragment, dismissed by the screen itself when its flow
 * ends.
 */
open class BaseDialogFragment : DialogFragment()
