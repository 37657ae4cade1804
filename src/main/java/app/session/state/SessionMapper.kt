/*
 * Mapper that builds a T from a viewing session controller.
 */
package app.session.state

import mapping.Mapper
import session3.ViewingSessionController

interface SessionMapper<T> : ItemMapper<T>, Mapper {

    fun mapSession(controller: ViewingSessionController): T
}
