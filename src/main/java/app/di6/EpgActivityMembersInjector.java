/*
 * Fills an EpgActivity from the AppComponent's dependencies. It resolves the
 * LiveControllerContract through the ComponentProvider and wraps it in a new
 * LiveContentForEpgUseCase, the one field it assigns.
 */
package app.di6;

import app.component2.ComponentProvider;
import app.tv2play.Tv2PlayApi;
import app.data.SdkLibraryAccess;
import app.dependency2.LiveContentForEpgUseCase;
import checks.BundleUtils;
import injection.ComponentInjector;
import live2.LiveControllerContract;
import kotlin.jvm.internal.Reflection;
import no.tv2.android.phone.ui.live.EpgActivity;

public final class EpgActivityMembersInjector
    implements ComponentInjector
{
    public final AppComponent appComponent;

    public EpgActivityMembersInjector(AppComponent arg)
    {
        super();
        appComponent = arg;
    }

    @Override
    public final void injectMembers(Object obj)
    {
        EpgActivity arg = (EpgActivity)obj;
        AppComponent.provideNetworkContext(appComponent);
        ComponentProvider componentProvider = appComponent.dependencies.getComponentProvider();
        BundleUtils.checkNotNull(componentProvider);
        // The component is looked up by its Kotlin class, obtained through
        // Reflection.getOrCreateKotlinClass, and the untyped result is cast. A component of
        // another type fails here with ClassCastException.
        LiveControllerContract liveController = (LiveControllerContract) componentProvider.getComponent(Reflection.getOrCreateKotlinClass(LiveControllerContract.class));
        BundleUtils.checkNotNullValue(liveController);
        arg.liveContentForEpgUseCase = new LiveContentForEpgUseCase(liveController);
        SdkLibraryAccess libraryAccess = appComponent.dependencies.getSdkLibraryAccess();
        BundleUtils.checkNotNull(libraryAccess);
        BundleUtils.checkNotNullValue(libraryAccess.findLibrary(Tv2PlayApi.class).getService().getContent());
    }
}
