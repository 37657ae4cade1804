/*
 * Maps a failure to a string resource id, the network message for any IOException and the general
 * one otherwise, and pushes that id into qualityIndexSubject.
 */
package app.settings

import java.io.IOException

class ShowErrorMessage(private val viewModel: SettingsViewModel) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        viewModel.qualityIndexSubject.accept(
                when (throwable) {
                    is IOException -> no.amedia.direktesport.R.string.error_network
                    else -> no.amedia.direktesport.R.string.error_general
                }
        )
    }
}
