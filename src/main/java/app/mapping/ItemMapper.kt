package app.mapping

import app.factories2.PlayerDataLoader
import app.flow.a1_2

/**
 * Domain-specific mapper, maps one [a1_2] to a [PlayerDataLoader]
 */
interface ItemMapper {

    /**
     * Map an object [o]
     */
    fun map(o: a1_2<Boolean>): PlayerDataLoader
}
