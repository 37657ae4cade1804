/*
 * Wraps a Context in a single read-only property.
 */
package app.quality

import android.content.Context

class ContextHolder(val context: Context)
