/*
 * Mapper that builds a T from an app info provider.
 */
package app.session.state

import mapping.Mapper

interface ItemMapper<T> : Mapper {

    fun mapItem(appInfoProvider: AppInfoProvider): T
}
