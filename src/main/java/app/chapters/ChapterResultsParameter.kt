package app.chapters

import process.result.Process

internal data class ChapterResultsParameter(val chaptersResult: ChaptersResult) : Process {

    /**
     * The companion doubles as the Process.Key that all instances share.
     */
    companion object : Process.Key

    override val key = ChapterResultsParameter

}
