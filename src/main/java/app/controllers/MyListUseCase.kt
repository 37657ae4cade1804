/*
 * Bundles the AI service that the add and get list coroutines call, plus dispatchers.
 */
package app.controllers

import app.ai.AiService
import app.coroutines.AppCoroutineDispatchers

class MyListUseCase(
    val aiService: AiService,
    val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    companion object
}
