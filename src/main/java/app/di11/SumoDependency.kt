/*
 * Provider contract: get() takes an instance from the injected provider and attaches this
 * provider's features object before handing it out.
 */
package app.di11

import process.Producer
import javax.inject.Provider

interface SumoDependency<T : SumoDependencyBase > : Producer<T> {
    override val dependency: SumoDependencyBase.DependencyWithExtras
    val provider: Provider<T>

    override fun get(): T {
        return provider.get().apply {
            // Has to happen before produce() or dependency is read, since dependencyWithExtras is
            // lateinit and throws while unset.
            dependencyWithExtras = this@SumoDependency.dependency
        }
    }
}
