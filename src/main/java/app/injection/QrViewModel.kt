/*
 * Holds the navigation controller QrFragment calls when the login state is empty.
 */
package app.injection

import app.controllers.NavigationController
import app.ui.BaseViewModel

class QrViewModel(
    val profilesChooser: NavigationController
) : BaseViewModel()
