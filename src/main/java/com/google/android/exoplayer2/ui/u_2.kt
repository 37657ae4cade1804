package com.google.android.exoplayer2.ui

import android.view.View
import app.fenlaro.FenlaRoFragment
import app.ui.fragments.NotificationOverlayDialog
import no.amedia.direktesport.R

/**
 * A button click of one of two dialogs, chosen by [mode]: 4 is the action button of the age limit
 * screen (FenlaRoFragment), which hands its age and PIN to its view model and moves it on a step; 5 is the cancel button of the
 * notification overlay, which dismisses it (its onDismiss then sends the suspend feedback).
 */
class u_2(
    private val target: Any,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            4 -> (target as FenlaRoFragment).apply {
                // The age chosen (its value in R.array.age_values) and the PIN typed go to the view model first.
                fenlaRoViewModel.play(resources.getStringArray(R.array.age_values)[binding.countrySpinner.selectedItemPosition])
                fenlaRoViewModel.setSource(binding.pinPicker.pin)
                fenlaRoViewModel.pause()
            }
            else -> (target as NotificationOverlayDialog).dismiss()
        }
    }
}
