/*
 * Builds the Cast media options. These hold a notification with toggle-playback and stop-casting
 * actions, the expanded-controls activity as both notification target and expanded controller, and
 * a CastImageProvider image picker. Notification defaults are set first. The builder then goes
 * through the override function before it is built.
 */
package app.cast.ui

import app.cast4.CastExpandedActivity
import app.cast4.CastImageProvider
import de.ixravan.mobile.R
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.NotificationOptions
import u8.n_2

/**
 * The default skip step is 30_000 ms, that is 30 seconds per step.
 */
class DefaultCastOptionsProvider @JvmOverloads constructor(
  private val skipStepMillis: Long = 30_000L,
  private val expandedControlsActivityName: String = CastExpandedActivity::class.java.name,
  private val notificationBuilderOverrides: NotificationOptions.Builder.() -> NotificationOptions.Builder = DefaultNotificationOverrides
) : CastOptionsProvider2 {

  override fun getCastOptions(): CastMediaOptions {
    val notificationBuilder = NotificationOptions.Builder()
    // The index array places both listed actions, 0 and 1, in the compact notification view.
    notificationBuilder.setActions(
      listOf(
        "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
        "com.google.android.gms.cast.framework.action.STOP_CASTING"
      ),
      intArrayOf(0, 1)
    )
    notificationBuilder.setTargetActivityClassName(expandedControlsActivityName)
    n_2.a("skipStepMs must be positive.", skipStepMillis > 0L)
    notificationBuilder.setSkipStepMs(skipStepMillis)
    notificationBuilder.setPauseDrawableResId(R.drawable.cast_ic_notification_pause)
    notificationBuilder.setPlayDrawableResId(R.drawable.cast_ic_notification_play)
    // Overrides run after every default is set, so they may change any of them. The default
    // override returns the builder as it is.
    val notificationOptions = notificationBuilderOverrides.invoke(notificationBuilder).build()

    val imagePicker: ImagePicker = CastImageProvider()

    return CastMediaOptions.Builder()
      .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
      .setExpandedControllerActivityClassName(expandedControlsActivityName)
      .setImagePicker(imagePicker)
      .setNotificationOptions(notificationOptions)
      .build()
  }
}
