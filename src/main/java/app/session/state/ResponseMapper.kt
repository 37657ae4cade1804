/*
 * Mapper that builds a T using the app's coroutine dispatchers.
 */
package app.session.state

import app.coroutines.AppCoroutineDispatchers
import mapping.Mapper

interface ResponseMapper<T> : Mapper {

    fun map(dispatchers: AppCoroutineDispatchers): T
}
