package app.glide2

import androidx.fragment.app.Fragment as q
import app.libraries.BaseView

interface ImageLoaderApi : BaseView {
    /**
     * Creates a loader bound to the given host.
     */
    fun createFor(host: q): SumoImageLoader
}
