/*
 * Holds an Android Context, given at construction, in the property ctx.
 */
package app.glide.generated

import android.content.Context

class ContextHolder(val ctx: Context)
