/*
 * Holds one Buffer of AuthNavigationEvent values, created together with the holder.
 */
package app.di.providers2

import app.auth.navigation.AuthNavigationEvent
import relay.Buffer

class CacheHolder {

    val events = Buffer<AuthNavigationEvent>()
}
