/*
 * A marker type that combines LibraryInstance and adds no members.
 */
package app.domain.api

import app.libraries.LibraryInstance

interface CompositeProvider : LibraryInstance
