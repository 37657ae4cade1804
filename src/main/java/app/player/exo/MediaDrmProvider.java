/*
 * Supplies ExoPlayer with a media DRM instance for a requested scheme UUID, backed by the platform
 * framework DRM. When the injected ExoDrmSessionManagerProvider's DRM configuration reports
 * allowPlayback as true, the instance is also pinned to security level L3. Errors during creation,
 * configuration lookup or property setting are caught inside acquireExoMediaDrm and turned into a
 * DummyExoMediaDrm rather than an exception.
 */
package app.player.exo;

import android.media.UnsupportedSchemeException;
import java.util.UUID;
import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import kotlin.Result;
import kotlin.ResultKt;

public final class MediaDrmProvider implements ExoMediaDrm.Provider {
    public final ExoDrmSessionManagerProvider useCase;

    public MediaDrmProvider(ExoDrmSessionManagerProvider profilesRemoteUseCase) {
        this.useCase = profilesRemoteUseCase;
    }

    @Override
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        ExoDrmSessionManagerProvider profilesRemoteUseCase = this.useCase;
        Object result;
        try {
            FrameworkMediaDrm mediaDrm;
            try {
                mediaDrm = FrameworkMediaDrm.newInstance(uuid);
                result = mediaDrm;
            } catch (UnsupportedDrmException e) {
                throw e;
            } catch (Exception e) {
                throw new UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR, e);
            }
            // If the property cannot be set, the created instance is released and the
            // fallback is returned.
            if (profilesRemoteUseCase.getDrmConfiguration().getAllowPlayback()) {
                try {
                    // This is reached only after newInstance returned, so mediaDrm holds a live
                    // instance that must be released if this call fails.
                    mediaDrm.setPropertyString("securityLevel", "L3");
                } catch (RuntimeException ex) {
                    mediaDrm.release();
                    throw ex;
                }
            }
        } catch (Throwable e) {
            // Keep the failure as a result value instead of rethrowing it
            result = ResultKt.createFailure(e);
        }
        // On success, result holds the FrameworkMediaDrm itself. After any caught Throwable it
        // holds a Result.Failure, whose exception is pulled out here.
        Throwable e = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (e != null) {
            l40.a_2.a.e(e);
        }
        // Any failure is logged and replaced by a fallback instance
        ExoMediaDrm exoMediaDrm = (FrameworkMediaDrm) (result instanceof Result.Failure ? null : result);
        return exoMediaDrm == null ? new DummyExoMediaDrm() : exoMediaDrm;
    }
}
