package app.config2

import app.glide.generated.ExceptionCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await
import no.amedia.direktesport.R
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds

class FirebaseConfig(
  private val crashLogger: ExceptionCallback
) {
  var initialized = false
    private set

  private val remoteConfig: FirebaseRemoteConfig by lazy {
    FirebaseRemoteConfig.getInstance()
  }

  // The lazy property's private getter already has the JVM name getRemoteConfig.
  @JvmName("remoteConfigInstance")
  fun getRemoteConfig(): FirebaseRemoteConfig = remoteConfig

  suspend fun fetch(forceFetch: Boolean) {
    with(remoteConfig) {
      // Fetch at most every 6 hours, unless a fetch is forced.
      val cacheExpiration = if (forceFetch) 0L else FETCH_INTERVAL_SECONDS

      // An expiration of 0 bypasses the cache and always asks the server.
      fetch(cacheExpiration)
          // Failures are logged, then rethrown by the await below.
        .addOnFailureListener {
          crashLogger.onError(RuntimeException("Remote config fetch failure", it))
        }
          // We await the fetched task simply so we propagate any errors.
        .await()

      // Fetched values reach the getters only after activation.
      activate().addOnFailureListener {
        crashLogger.onError(RuntimeException("Remote config activate failure", it))
      }.await()
    }
  }

  fun getBoolean(key: String): Boolean = remoteConfig.getValue(key).let {
    when {
      // Source 0 is the static value, meaning no remote or default value exists; such keys read as
      // true, not false.
      it.source == 0 -> true // Always return true if we don't know.
      else -> it.asBoolean()
    }
  }

  // Returns 0 when the key has neither an active nor a default value.
  fun getLong(key: String): Long = remoteConfig.getLong(key)

  suspend fun initialize(forceFetch: Boolean) {

    if (forceFetch) {
      // Reset also clears defaults, so they are set again below.
      remoteConfig.reset().await()
    }

    remoteConfig.setDefaultsAsync(R.xml.firebase_defaults).await()

    // Stays false if either await throws.
    initialized = true
  }

  companion object {
    val FETCH_INTERVAL_SECONDS = TimeUnit.HOURS.toSeconds(6)
    /**
     * 6 hours is 21,600 seconds, or 21,600,000 ms.
     */
    val fetchIntervalDuration = FETCH_INTERVAL_SECONDS.seconds.inWholeMilliseconds
  }
}
