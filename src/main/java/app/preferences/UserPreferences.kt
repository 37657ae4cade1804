/*
 * Reads and writes user settings in a private SharedPreferences file and exposes some of them as
 * BehaviorRelays seeded with their stored values. The getters read the file on every call, but a
 * relay keeps its construction-time value unless a setter pushes a new one. setStreamingQuality is
 * the only setter here that does both. JSON-encoded lists are decoded on read, and an entry that
 * fails to decode is removed and treated as empty.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import app.glide.generated.DeviceModelFlags
import com.jakewharton.rxrelay3.BehaviorRelay
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import no.tv2.android.data.models.tv.TvProgramSumo

class UserPreferences(
    val context: Context,
    val json: Json,
    val device: DeviceModelFlags,
) {
    /**
     * The file is opened lazily, but the relay initializers below read it during construction, so
     * it is opened as soon as the object is built.
     */
    val persistentPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            "persistent_userdata", Context.MODE_PRIVATE,
        )
    }

    /**
     * Seeded once from the stored value; later writes to the file do not reach this relay.
     */
    val downloadsOverMobile = BehaviorRelay
        .createDefault(isDownloadsOverMobile)

    val downloadsOnExternalSd = BehaviorRelay.createDefault(
        persistentPreferences.getBoolean("KEY_DOWNLOADS_ON_EXTERNAL_SD", false),
    )

    val bingeWatching = BehaviorRelay.createDefault(isBingeWatching)

    val streamingQuality: BehaviorRelay<Int> = BehaviorRelay.createDefault(getStreamingQuality())

    val isBingeWatching get() = persistentPreferences.getBoolean("KEY_BINGE_WATCHING", true)

    /**
     * Falls back to a device-specific default when nothing has been stored.
     */
    val isDownloadsOverMobile get() = persistentPreferences.getBoolean(
        "KEY_DOWNLOADS_OVER_MOBILE",
        device.deviceInfo.downloadsOverMobileDefault
    )

    /**
     * A missing key gives an empty list. A corrupt value is deleted, so later reads return empty
     * without retrying the failed decode.
     */
    val permissionDialogDisplayed: List<String> get() = persistentPreferences.getString(
        "KEY_PERMISSION_DIALOG_DISPLAYED", null
    )?.let {
        try {
            json.decodeFromString(ListSerializer(String.serializer()), it)
        } catch (e: SerializationException) {
            persistentPreferences.edit().remove(
                "KEY_PERMISSION_DIALOG_DISPLAYED"
            ).apply()
            emptyList()
        }
    } ?: emptyList()

    /**
     * Returns -1 when no quality has been stored.
     */
    fun getStreamingQuality(): Int = persistentPreferences.getInt("KEY_STREAMING_QUALITY", -1)

    fun getTvProgramList(): List<TvProgramSumo> = persistentPreferences.getString(
        "KEY_TV_PROGRAM_LIST", null,
    )?.let {
        try {
            json.decodeFromString(ListSerializer(TvProgramSumo.serializer()), it)
        } catch (e: SerializationException) {
            persistentPreferences.edit().remove("KEY_TV_PROGRAM_LIST").apply()
            emptyList()
        }
    } ?: emptyList()

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     * Subscribers can therefore be notified before the disk write finishes.
     */
    fun setStreamingQuality(quality: Int) {
        persistentPreferences.edit().putInt("KEY_STREAMING_QUALITY", quality).apply()
        streamingQuality.accept(quality)
    }

    /**
     * Replaces the whole stored list with its JSON encoding. The inner apply is Kotlin's scope
     * function and the outer one commits the editor. No relay is updated here.
     */
    fun setTvProgramList(tvProgramList: ArrayList<TvProgramSumo>) = persistentPreferences
        .edit().apply {
            putString("KEY_TV_PROGRAM_LIST", json.encodeToString(ListSerializer(TvProgramSumo.serializer()), tvProgramList))
        }
        .apply()

    companion object;
}
