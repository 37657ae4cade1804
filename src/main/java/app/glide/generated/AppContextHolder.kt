/*
 * Wraps an Android Context and gives the class an empty companion object.
 */
package app.glide.generated

import android.content.Context

class AppContextHolder(val ctx: Context) {
    companion object
}
