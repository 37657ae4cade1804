/*
 * Keeps one PlayerEventsReceiverSession per player id, taken from the player maps that
 * playerEventRegistry.flow emits while collection is running. For each emission, sessions whose
 * player is gone or replaced are released first. Then addTrackerSession is tried for every entry,
 * and it creates a session only for a new id that passes the opt-in or opt-out rule chosen by
 * whether m_2.g is in the config set. start resumes existing sessions and begins collecting. stop
 * saves each session's last playback event, calls onDetach and cancels collection.
 */
package di.collections

import androidx.activity.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import media.playback.events.PlayerEvents
import java.util.Collections

class PlayerEventsCoordinator constructor(
    val playerEventRegistry: PlayerEventsCoordinator2,
    private val eventsReceiver: PlayerEventsReceiver,
    private val playerCoreLibraryConfig: Set<Any>,
) {

    /**
     * Serializes pauseAll, resumeAll and releasePlayers; addTrackerSession and restartSession run
     * without it.
     */
    private val sessionMutex = Mutex()

    /**
     * Insertion order is kept, so restartSession with no id picks the earliest-added session still
     * tracked.
     */
    private val trackedSessions: MutableMap<String, PlayerEventsReceiverSession> = Collections.synchronizedMap(LinkedHashMap())

    private var scopeJob: Job? = null

    suspend fun addTrackerSession(id: String, player: PlayerEvents) {

        val playerOptions = player.playlist
        val optOutByDefault = m_2.g in playerCoreLibraryConfig

        // A conflicting parameter throws IllegalStateException, and this happens before the
        // duplicate-id check, so an already tracked player is validated again on every emission.
        when (optOutByDefault) {
            true -> {
                check(eventsReceiver.playerEventsFlow !in playerOptions) {
                    "With optOutByDefault enabled, any OptOut parameter is ignored, and shouldn't be in configuration."
                }
            }
            false -> {
                check(eventsReceiver.playerSourceFlow !in playerOptions) {
                    "Without optOutByDefault enabled, any OptIn parameter is ignored, and shouldn't be in configuration."
                }
            }
        }

        // An id already tracked is left alone; a replaced player only gets a new session because
        // releasePlayers removed the old one first.
        val noSessionFound = id !in trackedSessions

        when (noSessionFound) {
            true -> {}
            else -> return
        }

        // Players are tracked unless opted out; with optOutByDefault only when opted in.
        val passesOptInCheck = optOutByDefault == false && eventsReceiver.playerEventsFlow !in playerOptions
        val passesOptOutCheck = optOutByDefault == true && eventsReceiver.playerSourceFlow in playerOptions

        // For example, with optOutByDefault false, a playlist without playerEventsFlow is tracked;
        // with it true, only a playlist containing playerSourceFlow is tracked.
        when (passesOptInCheck || passesOptOutCheck) {
            true -> {}
            else -> return
        }

        val session = PlayerEventsReceiverSession(eventsReceiver)

        // The session is stored before its player and listener are set.
        trackedSessions[id] = session

        session.playerEvents = player
        session.listener = eventsReceiver.createListener(player)

        // A new session has delivered nothing yet, so the collection's first event (the current
        // one) reaches the listener.
        coroutineScope {

            session.resume()

        }

    }

    private suspend fun pauseAll() {

        sessionMutex.withLock {

            for (route in trackedSessions.values) {

                // The current playback value is saved before onDetach; restartSession and
                // releasePlayers reset this field to null.
                route.lastEvent = route.playerEvents?.playbackEvents?.value

                route.listener?.onDetach()

            }

        }

    }

    private suspend fun resumeAll() {

        sessionMutex.withLock {

            for (route in trackedSessions.values) {

                route.resume()

            }

        }

    }

    private fun updateTrackedPlayers(coroutineScope: CoroutineScope, source: PlayerEventsSource) {

        // Each emission gets its own child coroutine, so successive emissions can overlap, and
        // cancelling scopeJob cancels them too.
        coroutineScope.launch {

            val playerEvents = source.value

            // Releasing first lets an id whose player changed be recreated by the loop below.
            releasePlayers(playerEvents)

            for ((id, player) in playerEvents) {
                addTrackerSession(id, player)
            }

        }

    }

    fun restartSession(id: Any? = null) {

        eventsReceiver.scope.launch {

            // A null id means the earliest tracked session; an unknown id or an empty map does
            // nothing.
            val session = when (id) {
                null -> trackedSessions.values.firstOrNull()
                else -> trackedSessions[id]
            } ?: return@launch

            session.lastEvent = null

            session.listener?.onPause()

        }

    }

    suspend fun releasePlayers(playerEventsByKey: Map<String, PlayerEvents>) {

        sessionMutex.withLock {

            trackedSessions

                // Sessions whose player is gone or was replaced are released.
                .filter {
                    // An id missing from the new map is released. Example: tracked {a:P1, b:P2}
                    // and new {a:P1, b:P3} release only b, which is then re-added with P3.
                    val player = playerEventsByKey[it.key] ?: return@filter true
                    val shouldDetach = player != it.value.playerEvents
                    return@filter shouldDetach
                }

                .onEach {
                    val session = it.value
                    session.lastEvent = null
                    session.listener?.onStop()
                    session.playerEvents = null
                    session.playbackJob?.cancel()
                    session.playbackJob = null
                }

                .also {
                    // filter returned a new map, so keys are removed from trackedSessions only
                    // after iteration ends.
                    trackedSessions.keys.removeAll(it.keys)
                }

            // Makes withLock return Unit instead of the filtered map.
            Unit
        }

    }

    fun start() {

        // resumeAll runs in its own coroutine, so it may run before or after the collector's first
        // release and add.
        eventsReceiver.scope.launch {

            resumeAll()

        }

        // Cancelling the previous collector means repeated start calls leave only one collection
        // running.
        scopeJob?.cancel()

        scopeJob = eventsReceiver.scope.launch {

            playerEventRegistry.flow.collect { source ->
                updateTrackedPlayers(this@launch, source)
            }

        }

    }

    fun stop() {

        eventsReceiver.scope.launch {

            pauseAll()

        }

        scopeJob?.cancel()

        scopeJob = null

    }

}
