/*
 * Builds one periodic WorkManager request for RecommendationsWorker when the scheduler is created,
 * and enqueues it under a unique name when the device qualifies. enqueueRecommendations reads the
 * DeviceState device info and the TV provider's channel content type. Only on a TV that is neither
 * restricted nor disabled, and that has a channel provider, does it hand the prebuilt request to
 * WorkManager.
 */
package app.player.overlay

import android.content.Context
import app.content5.DeviceState
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import no.tv2.android.tv.recommendations.RecommendationsWorker

/**
 * Schedules the periodic TV recommendations work.
 */
class RecommendationsScheduler(
    val context: Context,
    private val session: DeviceState,
) {

  // Periodic work that needs a network connection, with a backoff delay kept between the work manager's bounds.
  private val recommendationWork: PeriodicWorkRequest = run {
      val constraintsBuilder = Constraints.Builder()
      constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
      val constraints = constraintsBuilder.build()
      // The repeat interval is lost in the decompiled code: WorkManager's minimum periodic interval (15 minutes).
      val builder = PeriodicWorkRequestBuilder<RecommendationsWorker>(PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
      builder.addTag("recommendation")
      builder.setConstraints(constraints)
      // Worked case: the requested 10000 ms passes both checks, so backoffDelay ends as 10000 ms.
      // A value above 18000000 ms would be clamped to that limit. A value below 10000 ms would
      // leave the 10000 ms default in place.
      var backoffDelay = 10000L
      var delayMillis = TimeUnit.MILLISECONDS.toMillis(10000L)
      if (delayMillis > 18000000L) {
        Logger.get().warning(Logger.tagWithPrefix("WorkSpec"), "Backoff delay duration exceeds maximum value")
        delayMillis = 18000000L
      }
      if (delayMillis < 10000L) {
        Logger.get().warning(Logger.tagWithPrefix("WorkSpec"), "Backoff delay duration less than minimum value")
      } else {
        backoffDelay = delayMillis
      }
      builder.setBackoffCriteria(BackoffPolicy.LINEAR, backoffDelay, TimeUnit.MILLISECONDS)
      builder.build()
  }


  fun enqueueRecommendations() {
    val deviceInfo = session.deviceInfo
    val hasAndroidTvFeature = deviceInfo.deviceInfo.isTv

    if (hasAndroidTvFeature && !deviceInfo.isRestricted && !deviceInfo.isDisabled) {
      // A null or empty MIME type for the channels URI counts as no TV provider, and nothing is
      // scheduled.
      val hasContentProvider = !context.contentResolver.getType(TvContractCompat.Channels.CONTENT_URI).isNullOrEmpty()
      if (hasContentProvider) {
        val workManager = WorkManager.getInstance(context)
        // KEEP leaves already enqueued tv_recommendations work in place, so repeated calls do not
        // restart its period.
        workManager.enqueueUniquePeriodicWork(
            "tv_recommendations",
            ExistingPeriodicWorkPolicy.KEEP,
            recommendationWork,
        )
      }
    }
  }
}
