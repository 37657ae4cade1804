/*
 * Immutable snapshot of an update check: availability, available version code, download progress
 * and four pending intents, plus a mutable isCancelled flag that starts false. getPendingIntent
 * chooses between the primary and fallback intent of one update type, using the fallback only when
 * the caller's options allow it.
 */
package appupdate;

import android.app.PendingIntent;

import appupdate.s_2;

/**
 * Classe utilizada para resgatar dados de update
 */
public final class AppUpdateInfo {
    public final int updateAvailability;
    public final int availableVersionCode;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final PendingIntent immediatePendingIntent;
    public final PendingIntent flexiblePendingIntent;
    public final PendingIntent immediateFallbackIntent;
    public final PendingIntent flexibleFallbackIntent;
    public boolean isCancelled = false;

    public AppUpdateInfo(int updateAvailability, int availableVersionCode, long bytesDownloaded, long totalBytesToDownload, PendingIntent immediatePendingIntent, PendingIntent flexiblePendingIntent, PendingIntent immediateFallbackIntent, PendingIntent flexibleFallbackIntent) {
        this.updateAvailability = updateAvailability;
        this.availableVersionCode = availableVersionCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.immediatePendingIntent = immediatePendingIntent;
        this.flexiblePendingIntent = flexiblePendingIntent;
        this.immediateFallbackIntent = immediateFallbackIntent;
        this.flexibleFallbackIntent = flexibleFallbackIntent;
    }

    // retorna o intent do tipo de atualização pedido, ou null se não houver
    public final PendingIntent getPendingIntent(s_2 appUpdateOptions) {
        // Type 0 selects the flexible pair and type 1 the immediate pair; any other type value
        // returns null.
        int updateType = appUpdateOptions.a;
        if (updateType == 0) {
            if (flexiblePendingIntent != null) {
                return flexiblePendingIntent;
            } else if (appUpdateOptions.b && bytesDownloaded <= totalBytesToDownload) {
                return flexibleFallbackIntent;
            }
        } else if (updateType == 1) {
            if (immediatePendingIntent != null) {
                return immediatePendingIntent;
            } else if (appUpdateOptions.b && bytesDownloaded <= totalBytesToDownload) {
                return immediateFallbackIntent;
            }
        }
        return null;
    }
}
