package app.cast.ui

import android.content.Context
import app.cast2.MediaCastPlayerLibrary
import app.startup.AppComponent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

/**
 * The cast framework's options provider (the manifest's OPTIONS_PROVIDER_CLASS_NAME): the receiver
 * application and media options the cast library was initialized with, or the default media
 * options when its extra names none.
 */
class MediaCastOptionsProvider : OptionsProvider {

  override fun getCastOptions(context: Context): CastOptions {
    val extra = (MediaCastPlayerLibrary.component as? AppComponent)?.mediaCastExtra
    return CastOptions.Builder()
      .setReceiverApplicationId(extra?.castAppId ?: "")
      .setCastMediaOptions((extra?.mediaCastSettingsProvider ?: DefaultCastOptionsProvider()).getCastOptions())
      .build()
  }

  override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
