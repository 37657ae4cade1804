package app.player.overlay

import android.content.Context
import app.content5.DeviceState
import b3.o_2
import i2.f
import java.util.Collections
import java.util.concurrent.TimeUnit
import app.work.b_2
import app.work.l_2
import app.work.m_2
import app.work.p_2
import app.work.s_2
import t2.j_2

/**
 * Schedules the periodic TV recommendations work.
 */
class RecommendationsScheduler(
    val context: Context,
    private val session: DeviceState,
) {

  // Periodic work that needs a network connection, with a backoff delay kept between the work manager's bounds.
  private val recommendationWork: p_2 = run {
      val constraintsBuilder = b_2.a_2()
      constraintsBuilder.a = m_2.CONNECTED
      val constraints = b_2(constraintsBuilder)
      val builder: s_2.a_2 = p_2.a_2(TimeUnit.MINUTES)
      builder.d.add("recommendation")
      val workSpec = builder.c
      workSpec.j = constraints
      builder.a = true
      workSpec.l = 2
      // Example: 10000 ms passes both checks and stays 10000. A value above 18000000 is capped.
      // One below 10000 falls back to the 10000 default.
      var backoffDelay = 10000L
      var delayMillis = TimeUnit.MILLISECONDS.toMillis(10000L)
      if (delayMillis > 18000000L) {
        l_2.c().f(o_2.s, "Backoff delay duration exceeds maximum value")
        delayMillis = 18000000L
      }
      if (delayMillis < 10000L) {
        l_2.c().f(o_2.s, "Backoff delay duration less than minimum value")
      } else {
        backoffDelay = delayMillis
      }
      workSpec.m = backoffDelay
      builder.a() as p_2
  }


  fun enqueueRecommendations() {
    val deviceInfo = session.deviceInfo
    val hasAndroidTvFeature = deviceInfo.features.hasAndroidTvFeature

    // Only on devices with the TV feature that are neither restricted nor disabled.
    if (hasAndroidTvFeature && !deviceInfo.isRestricted && !deviceInfo.isDisabled) {
      // A null or empty type from the resolver skips enqueuing.
      val hasContentProvider = !context.contentResolver.getType(f.a).isNullOrEmpty()
      if (hasContentProvider) {
        val workManager = j_2.b(context)
        t2.f(
            workManager,
            "tv_recommendations",
            2,
            Collections.singletonList(recommendationWork),
        ).a()
      }
    }
  }
}
