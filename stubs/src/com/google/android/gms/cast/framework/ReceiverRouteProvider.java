// Stand-in for the Google Cast SDK, which no registry here serves: the media route of its one receiver device.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.IntentFilter;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

/**
 * Publishes the stand-in's one receiver device to the media router, in the cast category of the receiver
 * application, so the cast buttons' device dialog lists it. Choosing the route starts a session with the
 * device (what SessionManager.selectDevice does); unselecting it ends the session, and a session ended
 * otherwise hands the router back its default route.
 */
final class ReceiverRouteProvider extends MediaRouteProvider {
    static final String DEVICE_NAME = "Living room TV";

    private final SessionManager sessionManager;
    private final CastDevice device = new CastDevice(DEVICE_NAME);
    /** Whether the router has the receiver's route selected. */
    private boolean selected;

    ReceiverRouteProvider(Context context, SessionManager sessionManager, String castCategory) {
        super(context);
        this.sessionManager = sessionManager;
        IntentFilter filter = new IntentFilter();
        filter.addCategory(castCategory);
        setDescriptor(new MediaRouteProviderDescriptor.Builder()
                .addRoute(new MediaRouteDescriptor.Builder(DEVICE_NAME, DEVICE_NAME)
                        .addControlFilter(filter)
                        .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                        .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                        .build())
                .build());
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
        return new RouteController() {
            @Override
            public void onSelect() {
                sessionManager.selectDevice(device);
                selected = true;
            }

            @Override
            public void onUnselect(int reason) {
                if (selected) {
                    selected = false;
                    sessionManager.endCurrentSession(reason == MediaRouter.UNSELECT_REASON_STOPPED);
                }
            }
        };
    }

    /** The session ended: the router leaves the receiver's route for its default one. */
    void onSessionEnded() {
        if (selected) {
            selected = false;
            MediaRouter.getInstance(getContext()).unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
        }
    }
}
