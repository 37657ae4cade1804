package app.runnable

import app.detail.tv.DetailRowPresenter

/**
 * Hides the detail row's player controls when run, posted after the controls were last shown.
 * kind tells which of the detail screen's delayed actions this is; every kind hides the controls.
 */
class HideControlsRunnable(
    private val holder: DetailRowPresenter.DetailViewHolder,
    private val kind: Int,
) : Runnable {
    override fun run() {
        holder.setControlsVisible(false)
    }
}
