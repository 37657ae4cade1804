/*
 * Feeds every participants state from the store's flow into a collector that updates the view,
 * suspending until the collection ends or is cancelled.
 */
package app.player.features

import no.tv2.android.player.base.ui.creator.features.PlayerSportsParticipantsCreator

internal suspend fun listenForParticipantsState(
    creator: PlayerSportsParticipantsCreator,
    view: PlayerSportsParticipantsCreator.SportsParticipantView,
) {
    creator.featureManager.participantsStore.flow.collect(
        SportsParticipantsStateCollector(creator, view),
    )
}
