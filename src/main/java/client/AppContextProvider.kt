package client

import android.content.Context

/**
 * Gives the application context to the clients built from it.
 */
class AppContextProvider(private val context: Context) {
    fun provideContext(): Context = context
}
