/*
 * Wraps a FragmentActivity in its own type without adding behavior.
 */
package ui.activityhost

import androidx.fragment.app.FragmentActivity

class ActivityHolder(val activity: FragmentActivity)
