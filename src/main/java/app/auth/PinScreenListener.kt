/*
 * Declares a listener type that adds no members beyond LibraryInstance.
 */
package app.auth

import app.libraries.LibraryInstance

interface PinScreenListener : LibraryInstance
