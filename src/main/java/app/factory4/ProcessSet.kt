/*
 * Defines a set of asset-process producers and a builder base shared by each playback variant. A
 * builder fills processSet, may extend it through addProcess, and create() produces the
 * ProcessSet.
 */
package app.factory4

import app.di11.SumoDependency
import app.di11.SumoDependencyBase
import process.AssetProcess
import process.Producer
import process.result.ValuedProcess

interface ProcessSet {

    val processes: Set<Producer<out AssetProcess>>

    abstract class ProcessSetBuilder<T : ProcessSet> : Factory<T> {

        protected abstract val processSet: MutableSet<Producer<out AssetProcess>>

        internal abstract val playbackData: SumoDependency<out SumoDependencyBase>

        fun addProcess(process: Producer<out AssetProcess>) {
            // The also block runs whether or not add changed the set. A producer that is already
            // present still has its ValuedProcessKey added to requiredFeatures.
            processSet.add(process).also {
                (process.dependency.key as? ValuedProcess.ValuedProcessKey)?.let {
                    playbackData.dependency.requiredFeatures.add(it)
                }
            }
        }
    }

    interface Factory<T : ProcessSet> {

        fun create(): T
    }
}
