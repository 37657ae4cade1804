/*
 * Caches profiles and their config as Codec-encoded strings in a private SharedPreferences file,
 * opened lazily. saveProfiles writes config, list, active profile id and fetch time in one editor;
 * the getters decode on each read and return null when the key is absent.
 */
package cache

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.serialization.builtins.ListSerializer
import no.tv2.android.lib.internal.auth.domain.entities.profiles.ProfileModel
import no.tv2.android.lib.sdk.session.entities.ProfileConfig
import profile2.Profile
import serialization2.Codec

private const val KEY_PROFILES_LIST = "KEY_PROFILES_LIST"

private const val KEY_PROFILES_CONFIG = "KEY_PROFILES_CONFIG"

private const val KEY_CURRENT_PROFILE_ID = "KEY_CURRENT_PROFILE_ID"

private const val KEY_PROFILES_LAST_FETCH = "KEY_PROFILES_LAST_FETCH"

class ProfilesCache(private val context: Context, private val json: Codec) {

    val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("profiles_cache", Context.MODE_PRIVATE)
    }

    /**
     * Decodes as a list of ProfileModel, so each element is a ProfileModel seen as a Profile.
     */
    val profiles: List<Profile>?
        get() {
            return preferences.getString(KEY_PROFILES_LIST, null)
                ?.let { json.decodeAs(ListSerializer(ProfileModel.serializer()), it) }
        }

    val profileConfig: ProfileConfig?
        get() {
            return preferences.getString(KEY_PROFILES_CONFIG, null)
                ?.let { json.decodeAs(ProfileConfig.serializer(), it) }
        }

    /**
     * Saves the profile config and list of profiles to cache, in this order
     */

    fun saveProfiles(
        activeProfileId: String,
        config: ProfileConfig,
        profiles: List<Profile>,
        lastFetch: Long
    ) {
        // All four puts go through one editor that is applied after the block, so they land
        // together.
        preferences.edit {
            putString(
                KEY_PROFILES_CONFIG, json.encode(
                    ProfileConfig.serializer(), config
                )
            )
            // Each Profile must be a ProfileModel; any other implementation makes the cast throw
            // before the editor is applied, so nothing is written.
            putString(
                KEY_PROFILES_LIST, json.encode(
                    ListSerializer(ProfileModel.serializer()), profiles.map { it as ProfileModel }
                )
            )
            putString(KEY_CURRENT_PROFILE_ID, activeProfileId)
            putLong(KEY_PROFILES_LAST_FETCH, lastFetch)
        }
    }
}
