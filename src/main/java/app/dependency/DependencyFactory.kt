/*
 * Produces a new DependencyEntry around a fresh container on every call, ignoring the given
 * dependencies, and declares ProvidedDependency as its dependency.
 */
package app.dependency

import process.AssetProcess
import process.AssetProcessCore
import process.result.Process

class DependencyFactory : AssetProcessCore() {
    override suspend fun produce(dependencies: Set<Process>): Process {
        return DependencyEntry(DependencyContainer())
    }

    override val dependency: AssetProcess.Dependency
        get() = ProvidedDependency
}
