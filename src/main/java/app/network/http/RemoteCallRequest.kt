/*
 * Holds three untyped values whose meaning depends on the constructor used. With a session and two
 * strings, accept sends those strings over the cast service and tracks the reply by request id.
 * With an HttpMethod, it carries empty argument and header maps for the HTTP executor. With a
 * context provider and two controllers, get builds a CastServiceClient.
 */
package app.network.http

import android.content.Context
import android.os.RemoteException
import app.cast.internal.CastDeviceControllerProxy
import app.cast.internal.CastServiceHolder
import client.AppContextProvider
import client.CastServiceClient
import client.ClientConfig
import client.ClientListener
import provider.Controller
import remote.RemoteConsumer
import session.CastSession
import task.ResultCallback
import util.Preconditions

class RemoteCallRequest : RemoteConsumer<Any, Any>, Controller<Any> {
    val first: Any
    val second: Any
    val third: Any

    constructor(session: CastSession, firstArg: String, secondArg: String) {
        first = session
        second = firstArg
        third = secondArg
    }

    constructor(method: HttpMethod) {
        first = method
        second = LinkedHashMap<String, Any>()
        third = LinkedHashMap<String, String>()
    }

    constructor(provider: AppContextProvider, config: Controller<*>, listener: Controller<*>) {
        first = provider
        second = config
        third = listener
    }

    override fun accept(client: Any, result: Any) {
        val castSession = first as CastSession
        val firstArg = second as String
        val secondArg = third as String
        val serviceHolder = client as CastServiceHolder
        val callback = result as ResultCallback<*>
        // The id is taken before the connection check, so a refused call still consumes an id.
        val requestId = castSession.requestIdCounter.incrementAndGet()

        Preconditions.checkState(
            "Not connected to device", castSession.isConnected()
        )
        try {
            // The callback is registered before sending and removed again if the transaction
            // fails, so no stale entry is left.
            castSession.pendingRequests[requestId] = callback
            val service = serviceHolder.getService() as CastDeviceControllerProxy
            val parcel = service.newRequestParcel()
            parcel.writeString(firstArg)
            parcel.writeString(secondArg)
            parcel.writeLong(requestId)
            // Transaction code 9 on the remote service
            service.transactOneway(9, parcel)
        } catch (e: RemoteException) {
            castSession.pendingRequests.remove(requestId)
            callback.onFailure(e)
        }
    }

    /**
     * Each call builds a new CastServiceClient from freshly read controller values.
     */
    override fun get(): Any {
        val context: Context = (first as AppContextProvider).provideContext()
        return CastServiceClient(
            context,
            (second as Controller<*>).get() as ClientConfig,
            (third as Controller<*>).get() as ClientListener
        )
    }
}
