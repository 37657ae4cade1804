package app.dratavex

import app.ai.AiService
import app.config5.AppDependencies

/**
 * Hands out a new AiService from the application's dependencies on every get().
 */
class AuthUseCase(private val appDependencies: AppDependencies) : vg.a_2<AiService> {
    override fun get(): AiService = appDependencies.getAiService()
}
