package provider

import app.content5.ConfigUserProfileState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * The category groups of [useCase] for every config state [upstream] emits.
 */
class CategoriesFlow(
    private val upstream: Flow<ConfigUserProfileState>,
    private val useCase: CategoriesUseCase,
) : Flow<List<CategoryGroup>> {
    override suspend fun collect(collector: FlowCollector<List<CategoryGroup>>) =
        upstream.map { useCase.toGroups(it.configData) }.collect(collector)
}
