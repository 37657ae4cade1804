/*
 * Supplies an identity override that returns the notification builder unchanged.
 */
package app.cast.ui

import com.google.android.gms.cast.framework.media.NotificationOptions

object DefaultNotificationOverrides : (NotificationOptions.Builder) -> NotificationOptions.Builder {
  override fun invoke(options: NotificationOptions.Builder): NotificationOptions.Builder = options
}
