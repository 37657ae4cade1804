/*
 * Contract for fetching BaseView libraries by class, where getLibrary may return null and
 * findLibrary does not, plus reset, start and app info access.
 */
package app.data

import app.libraries.BaseView
import app.session.state.AppInfoProvider

interface SdkLibraryAccess {

    fun <SdkLibraryApi : BaseView> getLibrary(libraryClass: Class<SdkLibraryApi>): SdkLibraryApi?
    fun <SdkLibraryApi : BaseView> findLibrary(libraryClass: Class<SdkLibraryApi>): SdkLibraryApi

    fun reset()
    fun start()

    fun getAppInfoProvider(): AppInfoProvider
}
