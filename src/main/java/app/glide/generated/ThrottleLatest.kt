package app.glide.generated

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

fun <T> Flow<T>.throttleLatest(intervalMillis: Long): Flow<T> = channelFlow {
    var timer: Timer? = null
    var latest: T? = null
    // The collector and the timer thread both read and change timer and latest, so both do it
    // under this lock.
    val lock = Any()
    // Cancelling in onCompletion stops the timer when upstream finishes or fails, so ticks never
    // outlive the collection; a value still waiting for its tick is sent when upstream finishes.
    onCompletion { cause ->
        timer?.cancel()
        if (cause == null) latest?.let { send(it) }
    }.collect { value ->
        synchronized(lock) {
            latest = value
            if (timer == null) {
                val newTimer = Timer()
                timer = newTimer
                val newTask = object : TimerTask() {
                    override fun run(): Unit = synchronized(lock) {
                        val value = latest
                        latest = null
                        if (value != null) {
                            launch {
                                send(value)
                            }
                        } else {
                            // Nothing new arrived during the last period, stop ticking until the next value.
                            timer?.cancel()
                            timer = null
                        }
                    }
                }
                // Delay 0 fires a tick at once. Later ticks send only the newest value: at 100 ms,
                // values at 10, 40 and 70 ms yield just 70.
                newTimer.scheduleAtFixedRate(newTask, 0, intervalMillis)
            }
        }
    }
}
