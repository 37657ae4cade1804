/*
 * A function value that forwards each CommonApi builder it receives, together with the held
 * component, to LibraryRegistrar.attachCommonApi.
 */
package app.data

import common.CommonApi as ApiBuilder
import app.cast.keys.AppComponent as AppComponentImpl

class CommonApiInitializer(
    private val owner: LibraryRegistrar,
    private val component: AppComponentImpl
) : (ApiBuilder) -> Unit {

    override fun invoke(builder: ApiBuilder) {
        owner.attachCommonApi(builder, component)
    }

}
