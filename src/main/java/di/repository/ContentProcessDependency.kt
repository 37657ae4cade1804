/*
 * Declares that the content extra parameter is produced with no required inputs from other
 * processes.
 */
package di.repository

import app.content3.ContentExtraInputParameter
import process.AssetProcess
import process.result.Process

object ContentProcessDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = emptySet()
    override val key = ContentExtraInputParameter
}
