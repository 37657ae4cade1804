/*
 * The request configuration that ProfilesCoreLibrary requires, allowing a Context to be attached
 * and detached.
 */
package profiles

import android.content.Context
import app.libraries.RequestConfigurationContract

interface ProfilesGateway : RequestConfigurationContract {

    fun attachContext(context: Context)

    fun detachContext(context: Context)

}
