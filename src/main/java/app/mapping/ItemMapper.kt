package app.mapping

import app.factories2.PlayerDataLoader
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Domain-specific mapper, maps one [MutableStateFlow] to a [PlayerDataLoader]
 */
interface ItemMapper {

    /**
     * Map an object [o]
     */
    fun map(o: MutableStateFlow<Boolean>): PlayerDataLoader
}
