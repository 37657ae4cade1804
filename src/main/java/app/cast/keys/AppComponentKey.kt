package app.cast.keys

import android.app.Application
import no.tv2.android.lib.sdk.session.config.ConfigArgs

/**
 * Makes the app component of a session from the application and the session's config.
 */
fun interface AppComponentKey {
    fun create(application: Application, configArgs: ConfigArgs): AppComponent
}
