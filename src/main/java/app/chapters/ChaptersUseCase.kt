/*
 * Loads an asset's chapter items on the io scheduler, sorts them by start time, and maps them into
 * a ChaptersResult.
 */
package app.chapters

import app.model.Setup
import no.tv2.android.lib.data.sumo.base.ContentService
import scheduling.AppSchedulers

class ChaptersUseCase(
    private val contentService: ContentService,
    val setup: Setup
) {

    fun loadChapters(assetId: Long, selectedChapterId: Long) =
        contentService.getPlaybackItems(assetId).subscribeOn(AppSchedulers.io)
            .map(SortChaptersByTime)
            .map(MapChaptersToResult(this, selectedChapterId))

}
