package fragment.navigation

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import navigation2.NavigationEvent

/**
 * PopupNavigation updates Dialogs (Popups)
 */
data class PopupTransaction(
    val tag: String,
    val creator: (event: NavigationEvent) -> Fragment?,
    val dismissCurrent: Boolean = true,
    val addToBackStack: Boolean = false,
    val context: TransactionScope = TransactionScope.ALL,
    val updater: ((event: NavigationEvent, current: Fragment) -> Unit)? = null,
    val custom: ((fragmentManager: FragmentManager) -> Unit)? = null,
    val dismisser: ((current: Fragment) -> Unit)? = null,
)
