/*
 * Declares the API that creates a SumoImageLoader bound to a given Fragment.
 */
package app.glide2

import androidx.fragment.app.Fragment
import app.libraries.BaseView

interface ImageLoaderApi : BaseView {
    fun createFor(host: Fragment): SumoImageLoader
}
