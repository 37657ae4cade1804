/*
 * Lets an implementer hand out the ViewGroup that serves as its scrollable container.
 */
package app.ui4

import android.view.ViewGroup

interface ScrollableContainerProvider {

    fun provideScrollableContainer(): ViewGroup
}
