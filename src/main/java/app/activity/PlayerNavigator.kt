package app.activity

import navigation3.ContentReference

/**
 * A host activity that can open the player for a piece of content.
 */
interface PlayerNavigator {
    fun navigate(navigation: ContentReference)
}
