package providers

import app.config5.AppDependencies
import app.controllers.AccessibilityFocusManager
import unnamed.ActionTypeUtils

/**
 * Gives a screen the accessibility focus manager of the app's graph.
 */
object AccessibilityControllerFactory {
    @JvmStatic
    fun get(dependencies: AppDependencies): AccessibilityFocusManager =
        ActionTypeUtils.provideFocusManager(dependencies)
}
