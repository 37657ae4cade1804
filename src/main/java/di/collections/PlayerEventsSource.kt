/*
 * Immutable set of tracked players keyed by reference, kept as an empty, single or multi state.
 * add and remove return a new state instead of changing this one, so the holder, such as a
 * StateFlow, swaps in the result.
 */
package di.collections

import app.playback.PlaybackEventSource as PlayerEventsImpl
import media.playback.events.PlayerEvents

sealed class PlayerEventsSource {
    object EmptySource : PlayerEventsSource() {
        override fun add(reference: String, playerEvents: PlayerEventsImpl): PlayerEventsSource {
            // Any first reference turns the empty state into a single source.
            return SingleSource(reference, playerEvents)
        }

        override fun remove(reference: String): PlayerEventsSource {
            // Removing from the empty state is a no-op.
            return EmptySource
        }
    }

    data class SingleSource(
        val reference: String,
        val playerEvents: PlayerEvents
    ) : PlayerEventsSource() {
        override fun add(reference: String, playerEvents: PlayerEventsImpl): PlayerEventsSource {
            // Re-adding the same reference only swaps its PlayerEvents. For example, Single("a")
            // add "b" gives Multi{a, b}.
            return if (this.reference == reference) copy(reference, playerEvents)
            else MultiSource(
                mapOf(
                    this.reference to this.playerEvents,
                    reference to playerEvents
                )
            )
        }

        override fun remove(reference: String): PlayerEventsSource {
            // An unknown reference returns this same instance.
            return if (this.reference == reference) EmptySource else this
        }

        override fun toString(): String = "Single(reference=$reference, playerEvents=$playerEvents)"
    }

    data class MultiSource(
        val playerEventsSet: Map<String, PlayerEvents>
    ) : PlayerEventsSource() {

        override fun add(reference: String, playerEvents: PlayerEventsImpl): PlayerEventsSource {
            val data: Map<String, PlayerEvents> = playerEventsSet.run {
                // An empty map skips the mutable copy.
                if (isEmpty()) mapOf(reference to playerEvents)
                else toMutableMap().apply {
                    // put replaces the value of an existing reference, so the size stays the same
                    // in that case.
                    put(reference, playerEvents)
                }
            }
            return MultiSource(data)
        }

        override fun remove(reference: String): PlayerEventsSource {
            val data: MutableMap<String, PlayerEvents> = playerEventsSet.toMutableMap()
            data.remove(reference)
            // For example, Multi{a,b} remove a leaves {b}, size 1, and becomes SingleSource(b).
            // Multi{a,b,c} remove a stays Multi{b,c}.
            val result = when (data.size) {
                0 -> mapOf()
                // toMap gives a read-only copy, and only its one entry is read below.
                1 -> data.toMap()
                else -> data
            }
            // With no entries left, the result stays a MultiSource holding an empty map rather
            // than EmptySource.
            return if (result.size == 1) {
                SingleSource(result.keys.first(), result.values.first())
            } else {
                MultiSource(result)
            }
        }

        override fun toString(): String = "Multi(playerEventsSet=$playerEventsSet)"
    }

    /** The tracked players of this source by reference; EmptySource gives an empty map. */
    val value: Map<String, PlayerEvents>
        get() = when (this) {
            is EmptySource -> emptyMap()
            is SingleSource -> mapOf(reference to playerEvents)
            is MultiSource -> playerEventsSet
        }

    /**
     * Each state returns the next state and never mutates itself.
     */
    abstract fun add(reference: String, playerEvents: PlayerEventsImpl): PlayerEventsSource
    abstract fun remove(reference: String): PlayerEventsSource
}
