package cast.session2;

import app.repository.CastController;
import com.google.android.gms.cast.framework.CastContext;
import kf.b_2;
import kf.d_2;
import vg.a_2;

public final class DownloadManagerFactory implements d_2 {
    public final a_2<CastContext> castContextHolderProvider;
    public final a_2<CastController> castControllerProvider;

    /**
     * The provider is stored unchecked as a provider of CastController; a wrong type surfaces only in
     * get().
     */
    public DownloadManagerFactory(a_2 provider, a_2 controllerProvider) {
        this.castContextHolderProvider = provider;
        this.castControllerProvider = controllerProvider;
    }

    @Override
    public Object get() {
        return new CastSessionManager(castContextHolderProvider.get(), castControllerProvider.get());
    }
}
