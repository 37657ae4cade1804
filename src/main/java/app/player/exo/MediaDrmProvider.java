package app.player.exo;

import android.media.UnsupportedSchemeException;
import java.util.UUID;
import x5.u_2;
import x5.z_2;

public final class MediaDrmProvider implements x5.r_2.c_2 {
    public final ProfilesRemoteUseCase useCase;

    public MediaDrmProvider(ProfilesRemoteUseCase profilesRemoteUseCase) {
        this.useCase = profilesRemoteUseCase;
    }

    @Override
    public final x5.r_2 a(UUID uuid) {
        ProfilesRemoteUseCase profilesRemoteUseCase = this.useCase;
        Object result;
        try {
            u_2 mediaDrm;
            try {
                // An unsupported scheme and any other creation error are wrapped with distinct
                // codes so callers can tell them apart.
                mediaDrm = new u_2(uuid);
                result = mediaDrm;
            } catch (UnsupportedSchemeException e) {
                throw new z_2(e, 1);
            } catch (Exception e) {
                throw new z_2(e, 2);
            }
            // If the property cannot be set, the outer catch discards the created instance and the
            // fallback is returned.
            if (profilesRemoteUseCase.config.forceL3) {
                mediaDrm.b.setPropertyString("securityLevel", "L3");
            }
        } catch (Throwable e) {
            // Keep the failure as a result value instead of rethrowing it
            result = kb.d_2.m(e);
        }
        // Any captured failure is logged before the fallback is chosen.
        Throwable e = wg.m_2.a(result);
        if (e != null) {
            l40.a_2.a.e(e);
        }
        // Any failure is logged and replaced by a fallback instance
        x5.r_2 exoMediaDrm = (u_2) (result instanceof wg.m_2.a_2 ? null : result);
        return exoMediaDrm == null ? new x5.p_2() : exoMediaDrm;
    }
}
