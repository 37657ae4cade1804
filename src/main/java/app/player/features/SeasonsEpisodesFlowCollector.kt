/*
 * Filters the session's subtitleEvents flow down to SeasonsPosterEvent values and passes each
 * one's loading flag to the view on the main dispatcher. The wrapper's filter collector drops
 * every non-matching value, onEach runs the poster collector for each event, and the resulting
 * chain is handed to launchCollect with the given scope.
 */
package app.player.features

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import app.flow.launchCollect
import player.interaction.SeasonsPosterEvent
import player.ui3.PlayerUiSession
import no.tv2.android.player.base.ui.creator.features.PlayerSeasonsEpisodesCreator

/**
 * Collects [SeasonsPosterEvent]s from the session's interaction flow
 * and passes them to the view on the main dispatcher.
 */

class SeasonsEpisodesFlowCollector(
    private val dispatcher: PlayerUiSession,
    private val creator: PlayerSeasonsEpisodesCreator,
    private val view: PlayerSeasonsEpisodesCreator.PlayerSeasonsEpisodesView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = dispatcher.events.subtitleEvents
        val posterCollector = SeasonsPosterCollector(creator, view)
        val posterFlowWrapper = SeasonsPosterFlowWrapper(flow)
        // onEach only wraps the flow, so nothing is collected until launchCollect consumes it; the
        // view is then updated as each event arrives.
        launchCollect(scope, posterFlowWrapper.onEach(posterCollector))
    }

    class SeasonsPosterCollector(
        private val creator: PlayerSeasonsEpisodesCreator,
        private val view: PlayerSeasonsEpisodesCreator.PlayerSeasonsEpisodesView,
    ) : suspend (SeasonsPosterEvent) -> Unit {

        override suspend fun invoke(event: SeasonsPosterEvent) {
            withContext(creator.featureManager.coroutineDispatchers.main) {
                view.setLoading(event.loading)
            }
        }
    }

    class SeasonsPosterFlowWrapper(
        private val upstream: Flow<Any?>
    ) : Flow<SeasonsPosterEvent> {
        /**
         * Type-checks each upstream value: a SeasonsPosterEvent is forwarded, while null or any
         * other type is silently skipped.
         */
        class SeasonsPosterFilterCollector(
            private val downstream: FlowCollector<SeasonsPosterEvent>
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                when (value) {
                    is SeasonsPosterEvent -> downstream.emit(value)
                    else -> {}
                }
            }
        }

        /**
         * Cold: each collect call creates its own filter and subscribes to upstream anew.
         */
        override suspend fun collect(collector: FlowCollector<SeasonsPosterEvent>) {
            val posterCollectorFilter = SeasonsPosterFilterCollector(collector)
            upstream.collect(posterCollectorFilter)
        }
    }
}
