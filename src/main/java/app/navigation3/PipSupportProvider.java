package app.navigation3;

import androidx.fragment.app.FragmentActivity;

import kf.c_2;
import kf.e_2;
import no.tv2.android.lib.player.internal.pip.support.SdkPipSupport;
import pip2.PipSupportFactory;
import vg.a_2;

/**
 * Combines the FragmentActivity and the component's pipSupportFactory into a PipSupportFactory,
 * and keeps the result of c_2.b over it as the SdkPipSupport source.
 */
public final class PipSupportProvider {
    public a_2<SdkPipSupport> pipSupport;

    public PipSupportProvider(PipComponent pipComponent, FragmentActivity fragmentManager) {
        // The order matters: the value built from the activity is passed first and the component's
        // value second.
        e_2 fromFragment = e_2.a(fragmentManager);
        e_2 fromAnalytics = pipComponent.pipSupportFactory;
        pipSupport = c_2.b(new PipSupportFactory(fromFragment, fromAnalytics));
    }
}
