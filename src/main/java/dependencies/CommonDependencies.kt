package dependencies

import app.libraries.LibraryDependency
import network2.NetworkModule

/**
 * The dependency every library that talks to the backends declares: the network library (HTTP
 * client, JSON, cookies), registered once for all of them.
 */
object CommonDependencies {

    @JvmStatic
    fun commonDependency(): LibraryDependency = LibraryDependency(NetworkModule::class.java)
}

/**
 * The same common dependency, in the top-level form some libraries call.
 */
fun defaultLibraryDependency(): LibraryDependency = CommonDependencies.commonDependency()
