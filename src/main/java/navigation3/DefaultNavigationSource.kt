/*
 * Provides one stateless shared instance for anywhere a NavigationResultKey is expected.
 */
package navigation3

import app.controllers.NavigationResultKey

object DefaultNavigationSource : NavigationResultKey
