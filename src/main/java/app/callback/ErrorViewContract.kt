/*
 * Internal marker type that joins the error view contract with LibraryInstance and declares no
 * members.
 */
package app.callback

import app.libraries.LibraryInstance

internal interface ErrorViewContract : LibraryInstance
