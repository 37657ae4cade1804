/*
 * Loads one more day of the guide and adds its programs to the view model's store on the main
 * thread. If the use case returns null for that day, nothing changes.
 */
package app.di10

import app.dependency2.Program
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMoreDaysJob(
    private val viewModel: LiveEpgViewModel,
    private val days: Int
) {
    suspend fun load() {

        viewModel.liveContentForEpgUseCase.getEpgDay(days)?.let { programGuideState ->
            withContext(Dispatchers.Main) {
                LoadMoreDaysUpdate(
                    viewModel,
                    programGuideState.programsPerChannelId,
                    programGuideState.lastEpgProgramTimeStamp,
                    ).update()
                }
            }
    }

    class LoadMoreDaysUpdate(
        private val viewModel: LiveEpgViewModel,
        private val programs: List<Pair<Long, List<Program>>>,
        private val timestamp: Long,
    ) {
        fun update() {
            with(viewModel) {
                // Adds the day's programs per channel id along with that day's last program
                // timestamp.
                epgState.addPrograms(
                    timestamp,
                    programs
                )
            }
        }
    }
}
