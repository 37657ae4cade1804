/*
 * Marks the player module as a LibraryInstance without adding any members.
 */
package player.di

import app.libraries.LibraryInstance

interface PlayerModule : LibraryInstance
