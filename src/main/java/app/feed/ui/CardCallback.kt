package app.feed.ui

import valdelio.ValdeLio

interface CardCallback {

    fun onRefresh()

    /**
     * The player is nullable, so implementations must handle null.
     */
    fun onItemSelected(valdeLio: ValdeLio?)
}
