package app.cast.ui

import app.cast.media.g_2

/**
 * Identity override that hands the builder back unchanged, keeping all defaults.
 */
object DefaultNotificationOverrides : (g_2.a_2) -> g_2.a_2 {
  override fun invoke(options: g_2.a_2): g_2.a_2 = options
}
