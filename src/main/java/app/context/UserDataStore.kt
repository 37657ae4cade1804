/*
 * Opens the private "user_data" shared preferences lazily, on first access.
 */
package app.context

import android.content.Context

class UserDataStore(private val context: Context) {
    val preferences by lazy {
        context.getSharedPreferences("user_data", Context.MODE_PRIVATE)
    }
}
