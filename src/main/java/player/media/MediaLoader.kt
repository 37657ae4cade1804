/*
 * Contract for a loader with a priority, whose prepare and load suspend and return a Result.
 */
package player.media

import process.result.TerminalProcess
import app.result.Result

interface MediaLoader {

    val priority: Int

    suspend fun prepare(): Result

    suspend fun load(vararg source: TerminalProcess): Result

}
