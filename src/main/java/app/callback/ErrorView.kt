/*
 * Callback interface through which a view is told of navigation, redirects and errors.
 */
package app.callback

import app.libraries.BaseView

interface ErrorView : BaseView {
    fun onNavigate(url: String)
    fun onRedirect(url: String)
    fun onError(error: Throwable)
}
