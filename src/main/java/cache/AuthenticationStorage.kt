/*
 * Exposes a private SharedPreferences file, opened lazily on first access so construction does no
 * disk work.
 */
package cache

import android.content.Context
import android.content.SharedPreferences

class AuthenticationStorage(context: Context) {

    val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("no.tv2.AuthenticationStorage", Context.MODE_PRIVATE)
    }

    /** Removes everything stored, the profile token included. */
    fun clear() {
        preferences.edit().clear().apply()
    }
}
