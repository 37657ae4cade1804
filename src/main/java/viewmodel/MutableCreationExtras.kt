/*
 * CreationExtras that copies another instance's entries when it is built and then looks values up
 * by key.
 */
package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {

  init {
    map.putAll(initialExtras.map)
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T> get(key: CreationExtras.Key<T>): T? = map[key] as T?
}
