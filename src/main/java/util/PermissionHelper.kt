package util

import android.content.Context

/**
 * Holds the application context that runtime permissions are checked against outside a screen.
 */
class PermissionHelper(val context: Context)
