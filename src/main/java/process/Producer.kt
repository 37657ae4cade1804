/*
 * Supplies an AssetProcess instance together with the dependency it declares.
 */
package process

@Suppress("unused")
interface Producer<T : AssetProcess> {
    fun get(): T
    val dependency: AssetProcess.Dependency
}
