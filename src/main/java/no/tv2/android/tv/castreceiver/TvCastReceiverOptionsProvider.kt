package no.tv2.android.tv.castreceiver

import android.content.Context
import castlaunch.LaunchOptionsListener
import castoptions.CastOptions
import castoptions.OptionsProvider
import app.cast6.CastLaunchValidator

class TvCastReceiverOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        val buttonActions = arrayListOf<String>()
        // Registers one custom message namespace, for skip controls; the name argument is null
        // when applicationInfo is null.
        return CastOptions(
            0,
            context.applicationInfo?.name,
            listOf("urn:x-cast:no.tv2.cast.skipControls"),
            null,
            LaunchOptionsListener(this, context)
        )
    }

    var castLaunchValidator: CastLaunchValidator? = null
}
