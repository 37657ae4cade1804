/*
 * Creates the receiver CAC channel by asking the module held by the ModuleLoader singleton for an
 * implementation, passing it a CastRequestHandler bound to this controller. The resulting channel
 * is null when no module is loaded or when creation throws RemoteException. The handler later
 * reads lifecycleStore and listener from this controller.
 */
package app.cast.channel;

import android.os.RemoteException;

import androidx.lifecycle.b0_2;

import app.cast.internal.TagLogger;

import cast.internal2.ReceiverCacCallback;
import cast.internal2.SessionListener;
import cast.module.CastModule;
import cast.module.ModuleLoader;

/**
 * Creates the receiver CAC channel through the loaded Cast module.
 */
public final class CacChannelController
{
    public static final TagLogger LOG = new TagLogger("");
    public final ReceiverCacCallback channel;
    public final b0_2 lifecycleStore;
    public final SessionListener listener;

    public CacChannelController(b0_2 ctx, ReceiverListener listener) {
        ModuleLoader loader = ModuleLoader.getInstance();
        CastRequestHandler handler = new CastRequestHandler(this);
        CastModule module = loader.module;
        ReceiverCacCallback callback;
        if (module != null) {
            try {
                callback = module.createReceiverCacChannelImpl(handler);
            } catch (RemoteException e) {
                TagLogger logger = ModuleLoader.logger;
                // String.valueOf turns a null message into "null", so the non-empty branch is
                // taken and the log reads "Failed to create CAC channel: null".
                String message = String.valueOf(e.getMessage());
                logger.error(message.length() != 0 ? "Failed to create CAC channel: ".concat(message)
                        : new String("Failed to create CAC channel: "));
                callback = null;
            }
        } else {
            callback = null;
        }
        this.channel = callback;
        this.lifecycleStore = ctx;
        this.listener = listener;
    }
}
