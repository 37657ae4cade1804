/*
 * Supplies the Cast receiver options for the TV app: each getOptions call builds a new options
 * object that registers one custom message namespace and attaches a LaunchOptionsListener built
 * from this provider and the caller's context.
 */
package no.tv2.android.tv.castreceiver

import android.content.Context
import castlaunch.LaunchOptionsListener
import com.google.android.gms.cast.tv.CastReceiverOptions as CastOptions
import com.google.android.gms.cast.tv.ReceiverOptionsProvider as OptionsProvider
import app.cast6.TvCastLaunchValidator as CastLaunchValidator

class TvCastReceiverOptionsProvider : OptionsProvider {

    override fun getOptions(context: Context): CastOptions {
        val buttonActions = arrayListOf<String>()
        return CastOptions(
            0,
            context.applicationInfo?.name,
            listOf("urn:x-cast:no.tv2.cast.skipControls"),
            null,
            LaunchOptionsListener(this, context)
        )
    }

    internal var castLaunchValidator: CastLaunchValidator? = null
}
