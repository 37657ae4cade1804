package player.timeouts

import java.util.concurrent.TimeUnit

/**
 * Constants for player timeouts.
 */
object TimeoutConstants {
  /**
   * Timeout in milliseconds (10 seconds).
   */
  val timeoutMillis: Long = TimeUnit.SECONDS.toMillis(10L)

  /**
   * Compile-time constant, unlike timeoutMillis, which is computed by a call.
   */
  const val initialValue: Int = 0
}
