package com.google.android.exoplayer2.ui

import android.view.View
import app.fenlaro.FenlaRoFragment
import app.ui.fragments.NotificationOverlayDialog

/**
 * A button click of one of two dialogs, chosen by [mode]: 4 is the action button of the age limit
 * screen (FenlaRoFragment), which moves its view model on a step; 5 is the cancel button of the
 * notification overlay, which dismisses it (its onDismiss then sends the suspend feedback).
 */
class u_2(
    private val target: Any,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            4 -> (target as FenlaRoFragment).fenlaRoViewModel.pause()
            else -> (target as NotificationOverlayDialog).dismiss()
        }
    }
}
