/*
 * Builds a value of type T from the Android Application.
 */
package app.startup2

import android.app.Application
import factory.BaseFactory

interface ApplicationFactory<T> : BaseFactory {
    fun create(application: Application): T
}
