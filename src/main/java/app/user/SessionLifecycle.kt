/*
 * A marker subtype of Lifecycle that adds no members of its own.
 */
package app.user

import app.libraries.Lifecycle

interface SessionLifecycle : Lifecycle
