package app.cast.ui

import app.cast4.CastExpandedActivity
import app.cast4.CastImageProvider
import de.ixravan.mobile.R
import app.cast.media.g_2
import u8.n_2

class DefaultCastOptionsProvider @JvmOverloads constructor(
  private val skipStepMillis: Long = 30_000L,
  private val expandedControlsActivityName: String = CastExpandedActivity::class.java.name,
  private val notificationBuilderOverrides: g_2.a_2.() -> g_2.a_2 = DefaultNotificationOverrides
) : CastOptionsProvider2 {

  override fun getCastOptions(): f8.a_2 {
    val notificationBuilder = g_2.a_2()
    // Indices point into the action list: 0 toggles playback, 1 stops casting.
    notificationBuilder.b(
      listOf(
        "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
        "com.google.android.gms.cast.framework.action.STOP_CASTING"
      ),
      intArrayOf(0, 1)
    )
    notificationBuilder.a = expandedControlsActivityName
    // Rejects a skip step of zero or less before storing it; the default is 30_000 ms, which is 30
    // s.
    n_2.a("skipStepMs must be positive.", skipStepMillis > 0L)
    notificationBuilder.q = skipStepMillis
    notificationBuilder.e = R.drawable.cast_ic_notification_pause
    notificationBuilder.d = R.drawable.cast_ic_notification_play
    // Overrides get the builder after every default is set, so they can change any of them.
    val notificationOptions = notificationBuilderOverrides.invoke(notificationBuilder).a()

    // Default notification options, built and discarded.
    g_2.a_2().a()
    val imagePicker: f8.c_2 = CastImageProvider()

    // The expanded-controls activity name is shared by the notification and these options.
    return f8.a_2(
      "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
      expandedControlsActivityName,
      imagePicker.a,
      notificationOptions,
      false,
      true
    )
  }
}
