package detailrows

import app.controllers.AccessibilityFocusManager
import app.ui5.MenuRowHeaderPresenter

/**
 * Shows a [RelatedRow] with its header, which is announced by accessibility services.
 */
class RelatedRowPresenter(accessibilityController: AccessibilityFocusManager) :
    MenuRowHeaderPresenter(accessibilityController)
