package app.player.epg

import app.dependency2.ProgramGuideByDay

/** Adds program data to the channel selector. */
internal fun PlayerEpgCreator.applyEpg(data: ProgramGuideByDay) =
    channelSelector.addPrograms(data.day, data.programsByChannel)
