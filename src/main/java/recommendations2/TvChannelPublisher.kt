/*
 * Reads the app's channels from the TV provider and builds new channel records. getChannelIds
 * queries the channels table with the shared projection and turns each row into a
 * TvLauncherChannel, reading columns by their position. buildChannel fills a channel with a name,
 * an internal provider id, a system flag, a default logo and an app link URI.
 */
package recommendations2

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.TvContractCompat
import app.glide.generated.StringFormatter
import recommendations2.TvLauncherChannel as TvChannelIdentifier
import no.amedia.direktesport.R

class TvChannelPublisher(private val applicationContext: Context, private val resourcesHelper: StringFormatter) {
    private val channelHelper = PreviewChannelHelper(applicationContext)

    // Reads the channels stored in the TV provider
    fun getChannelIds(): ArrayList<TvChannelIdentifier> {
        val channels = ArrayList<TvChannelIdentifier>()
        val cursor = applicationContext.contentResolver.query(TvContractCompat.Channels.CONTENT_URI, projection, null, null, null)
        // A null cursor gives an empty list, and use closes the cursor.
        cursor?.use {
            while (it.moveToNext()) {
                // The indexes follow the order of the projection below, so reordering it breaks
                // these reads.
                val id = it.getLong(0)
                val channelId = it.getString(1)
                val friendlyName = it.getString(4)
                // This is true only when the flag is exactly 1, the value buildChannel writes for
                // system channels.
                val isSystemChannel = it.getLong(2) == 1L
                channels += TvChannelIdentifier(id, channelId, it.getInt(3) == 1, friendlyName, isSystemChannel)
            }
        }
        return channels
    }

    fun buildChannel(providerIdValue: String, nameValue: String, isSystemChannel: Boolean): i2.c_2 {
        val builder1 = i2.c_2.a_2()
        builder1.a.put("display_name", nameValue)
        builder1.a.put("description", nameValue)
        builder1.a.put("internal_provider_id", providerIdValue)
        builder1.a.put("internal_provider_flag1", if (isSystemChannel) 1L else 0L)
        builder1.b = BitmapFactory.decodeResource(applicationContext.resources, R.drawable.ic_default_channel)
        val builtUri = Uri.parse(resourcesHelper.formatString(R.string.url_scheme_play) + "://open/app_menu?id=sumo")
        builder1.a.put("app_link_intent_uri", builtUri?.toString())
        return builder1.a()
    }

    companion object {
        @JvmField val projection = arrayOf(
            "_id",
            "internal_provider_id",
            "internal_provider_flag1",
            "browsable",
            "display_name"
        )
    }
}
