// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CredentialsData;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The cast framework's entry point: its options come from the OptionsProvider the manifest names
 * (meta-data OPTIONS_PROVIDER_CLASS_NAME). The stand-in's one receiver device is always on the
 * network, so the state starts as "not connected"; its route is published to the media router (the cast
 * buttons' device dialog lists it) and the session manager connects to it.
 */
public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager(this);
    private final CopyOnWriteArraySet<CastStateListener> castStateListeners = new CopyOnWriteArraySet<>();
    private final CastOptions castOptions;
    private int castState = CastState.NOT_CONNECTED;
    /** The credentials handed to the receiver application when a session launches it. */
    private CredentialsData launchCredentialsData;

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    /** The process's one cast context, made on first use; fails when the manifest names no options provider. */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                String providerName = metaData != null ? metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY) : null;
                if (providerName == null) {
                    throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be provided as a metadata in the AndroidManifest.xml with key " + OPTIONS_PROVIDER_CLASS_NAME_KEY + ".");
                }
                OptionsProvider provider = (OptionsProvider) Class.forName(providerName).getDeclaredConstructor().newInstance();
                sharedInstance = new CastContext(provider.getCastOptions(context.getApplicationContext()));
                SessionManager sessionManager = sharedInstance.sessionManager;
                sessionManager.routeProvider = new ReceiverRouteProvider(context.getApplicationContext(), sessionManager,
                        sharedInstance.castCategory());
                MediaRouter.getInstance(context).addProvider(sessionManager.routeProvider);
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException | ClassCastException e) {
                throw new IllegalStateException("Failed to initialize CastContext.", e);
            }
        }
        return sharedInstance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    /** The route selector of the cast buttons: routes in the cast category of the receiver application. */
    public MediaRouteSelector getMergedSelector() {
        return new MediaRouteSelector.Builder().addControlCategory(castCategory()).build();
    }

    private String castCategory() {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + castOptions.getReceiverApplicationId();
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    public void setLaunchCredentialsData(CredentialsData credentialsData) {
        launchCredentialsData = credentialsData;
    }

    void setCastState(int state) {
        castState = state;
        for (CastStateListener listener : castStateListeners) {
            listener.onCastStateChanged(state);
        }
    }
}
