/*
 * Lets a library configuration supply the HTTP logging level for the network module.
 */
package network2

import app.network.request.HttpLogLevel

interface NetworkConfigProvider {
    fun getLoggingLevel(): HttpLogLevel
}
