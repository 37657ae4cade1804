/*
 * Declares that the chapters step produces ChapterResultsParameter and cannot run until both the
 * Sumo asset id and the Sumo asset are available.
 */
package app.chapters

import app.asset.SumoAssetIdParameter
import app.asset.SumoAssetParameter
import process.AssetProcess
import process.result.Process

object ChaptersDependency : AssetProcess.Dependency {

    override val key = ChapterResultsParameter

    override val requirements: Set<Process.ProcessKey> = setOf(SumoAssetIdParameter, SumoAssetParameter)
}
