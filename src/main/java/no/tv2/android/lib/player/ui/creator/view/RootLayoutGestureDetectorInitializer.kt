package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.view.GestureDetector

class RootLayoutGestureDetectorInitializer(
    private val context: Context,
    private val playerUIRootLayout: PlayerUIRootLayout
) : () -> GestureDetector {
    override fun invoke(): GestureDetector {
        // Every call makes a new detector that feeds the layout's current touchHandler.
        return GestureDetector(context, playerUIRootLayout.touchHandler)
    }
}
