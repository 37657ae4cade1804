/*
 * Marks a type as a LibraryInstance without adding any members.
 */
package app.profile.event

import app.libraries.LibraryInstance

interface ProfileViewState : LibraryInstance {
}
