/*
 * Builds a PipButtonView set up from a PipButton: label, layout, icon, optional press animator,
 * and a click that requests PiP.
 */
package no.tv2.android.lib.player.pip.ui

import android.animation.AnimatorInflater
import android.content.Context
import no.amedia.direktesport.R
import app.player.pip2.PipButton

fun Context.buildPipButton(pipButton: PipButton): PipButtonView = PipButtonView(this, pipButton).apply {

    contentDescription = getString(R.string.button_pip)

    layoutParams = pipButton.layoutParams
    // Clearing the background leaves only the icon drawn.
    background = null

    pipButton.clickAnimatorResource?.let {
        stateListAnimator = AnimatorInflater.loadStateListAnimator(this@buildPipButton, it)
    }

    setImageResource(pipButton.iconResId)

    setOnClickListener { pipButton.requestPip() }

    // Runs after all setup, so the PipButton gets the fully configured view.
    pipButton.onClickAction(this)
}
