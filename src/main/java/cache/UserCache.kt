/*
 * Caches the user and subscription as Codec-encoded strings in a private SharedPreferences file,
 * opened lazily. saveUser stores the user with its fetch time in one editor, saveSubscription
 * stores the subscription alone, and the user and subscription getters decode on each read,
 * returning null when nothing was saved.
 */
package cache

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import no.tv2.android.lib.sdk.session.entities.UserInfo
import serialization2.Codec

private const val KEY_USER = "KEY_USER"

private const val KEY_SUBSCRIPTION = "KEY_SUBSCRIPTION"

private const val KEY_TIMESTAMP_LAST_UPDATE_V3 = "KEY_TIMESTAMP_LAST_UPDATE_V3"

class UserCache(private val context: Context, private val json: Codec) {
    val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("user_cache", Context.MODE_PRIVATE)
    }

    val subscription: SubscriptionInfo?
        get() {
            // Decoding runs on every access; a missing key yields null without calling the Codec.
            return preferences.getString(KEY_SUBSCRIPTION, null)
                ?.let { json.decodeAs(SubscriptionInfo.serializer(), it) }
        }

    /** The subscription last saved with [saveSubscription], or null. */
    fun savedSubscription(): SubscriptionInfo? = subscription

    fun saveSubscription(subscription: SubscriptionInfo) {
        preferences.edit {
            putString(KEY_SUBSCRIPTION, json.encode(SubscriptionInfo.serializer(), subscription))
        }
    }

    /**
     * Saves the user in cache
     */
    fun saveUser(
        userInfo: UserInfo,
        lastFetch: Long
    ) {
        // The timestamp is written in the same edit as the user, so both are applied together.
        preferences.edit {
            putString(
                KEY_USER, json.encode(
                    UserInfo.serializer(), userInfo
                )
            )
            putLong(KEY_TIMESTAMP_LAST_UPDATE_V3, lastFetch)
        }
    }

    val user: UserInfo?
        get() {
            // Nothing decoded is kept in memory; each read goes back to the stored string.
            return preferences.getString(KEY_USER, null)?.let {
                json.decodeAs(
                    UserInfo.serializer(),
                    it
                )
            }
        }
}
