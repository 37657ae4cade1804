/*
 * Click handler that tells the loading view's listener, if one is set, that loading was shown.
 */
package app.tv.loading

import android.view.View
import no.tv2.android.tv.ui.customview.TvConfigLoadingView

class ConfigLoadingClickAction(private val loadingView: TvConfigLoadingView) : (View) -> Unit {
    override fun invoke(view: View) {
        loadingView.configLoadingListener?.onLoadingShown()
    }
}
