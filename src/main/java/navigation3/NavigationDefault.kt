/*
 * Provides one stateless singleton object that implements NavigationResultKey.
 */
package navigation3

import app.controllers.NavigationResultKey

object NavigationDefault : NavigationResultKey
