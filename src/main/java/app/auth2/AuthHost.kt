/*
 * Marks an auth host as a library instance, adding no members.
 */
package app.auth2

import app.libraries.LibraryInstance

interface AuthHost : LibraryInstance
