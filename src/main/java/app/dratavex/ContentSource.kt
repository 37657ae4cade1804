package app.dratavex

import session.SessionStateHolder
import app.config5.AppDependencies

/**
 * Hands out the session state holder from the application's dependencies on every get().
 */
class ContentSource(private val appDependencies: AppDependencies) : vg.a_2<SessionStateHolder> {
    override fun get(): SessionStateHolder = appDependencies.getSessionStateHolder()
}
