package app.chapters

import process.result.Process

data class ChapterResultsParameter(val chaptersResult: ChaptersResult) : Process {

    /**
     * The companion doubles as the Process.ProcessKey that all instances share.
     */
    companion object : Process.ProcessKey

    override val key = ChapterResultsParameter

    override fun isCancelled(): Boolean = false

}
