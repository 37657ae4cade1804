/*
 * Contract for fetching update info, launching an update flow from an Activity, adding and
 * removing state listeners, and requesting completion of an update; both request methods return a
 * tb.n_2 handle.
 */
package appupdate;

import android.app.Activity;
import android.content.IntentSender;

import app.callbacks.u_2;

/**
 * Interface para consultar e iniciar atualizações do aplicativo
 */
public interface AppUpdateManager {
    tb.n_2 requestAppUpdateInfo();

    boolean startUpdateFlow(AppUpdateInfo appUpdateInfo, int requestCode, Activity activity) throws IntentSender.SendIntentException;

    void registerListener(u_2 appUpdateStateListener);

    void unregisterListener(u_2 appUpdateStateListener);

    tb.n_2 requestCompleteUpdate();
}
