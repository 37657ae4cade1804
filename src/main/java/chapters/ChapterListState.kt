/*
 * Holds the current chapter list as a StateFlow, starting from an empty static list; setChapters
 * writes only when the new list differs by equality.
 */
package chapters

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import playback2.ParameterValue

class ChapterListState : ParameterValue {
    val chaptersState = MutableStateFlow<ChapterList>(StaticChapterList(emptyList()))
    val chapters : StateFlow<ChapterList> = chaptersState
    fun setChapters(chapters: ChapterList) {
        if (chaptersState.value != chapters) {
            chaptersState.value = chapters
        }
    }
}
