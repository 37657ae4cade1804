package process

import kotlinx.coroutines.flow.Flow
import process.result.Process
import process.result.Process.ProcessKey

@Suppress("unused")
interface AssetProcess {

    /**
     * Declares the key a process produces and the keys it needs before it can run.
     */
    interface Dependency {
        val key: ProcessKey
        val requirements: Set<ProcessKey>

        fun checkDependencies(
            allProducers: Set<Producer<*>>,
            initParameters: Set<ProcessKey>,
        ) {
            // Each requirement must be an initial parameter or come from a producer that does not
            // itself require this key. The first unmet requirement makes require throw
            // IllegalArgumentException.
            for (requirement in requirements) {
                /**
                 * We can use initial parameters in case the process is required to know of
                 * some information in order to produce its result.
                 */

                val availableResourceCheck = requirement in initParameters ||
                    allProducers.any { producer ->
                        producer.dependency.key == requirement &&
                                /*
                                 To prevent cyclic dependencies:
                                 the process producing the requirement must not itself
                                 require the key of this dependency.
                                */
                                key !in producer.dependency.requirements
                    }

                require(availableResourceCheck) {
                    """
                    Dependency resolution for ${this::class.qualifiedName} failed. This could be due to one of the following reasons:
                    #1 Missing dependency: the requirement ${requirement::class.qualifiedName} is not produced by any process.
                    #2 Cyclic dependency: the process which produces ${requirement::class.qualifiedName} as a dependency on ${key::class.qualifiedName}.
                                            
                    """.trimIndent()
                }
            }
            return
        }
    }

    val dependency: Dependency

    /**
     * resolve waits on the flow until the requirements are present; produce builds the result from
     * such a set.
     */
    suspend fun resolve(assetProcesses: Flow<Set<Process>>): Process
    suspend fun produce(processList: Set<Process>): Process
}
