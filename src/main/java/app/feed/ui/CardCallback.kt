package app.feed.ui

import valdelio.ValdeLio

interface CardCallback {

    fun onRefresh()

    /**
     * The screen's one player; the holder keeps it until onRefresh.
     */
    fun onItemSelected(valdeLio: ValdeLio)
}
