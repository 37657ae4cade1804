/*
 * Builds PushController for dependency injection from eight providers, which are held as public
 * final fields and read only when get() runs. Most of the providers are raw, so get() casts each
 * of their values to the type the constructor takes. A provider that holds another type fails with
 * a ClassCastException inside get(), not when the factory is built.
 */
package push;

import android.content.Context;
import app.config.ConfigController;
import app.di.factories.RegexController;
import dagger.internal.DoubleCheck;
import di.Factory;
import app.di.factories.NotificationPresenter;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.user.UserService;
import app.factories.SessionProfileRepository;
import app.glide.generated.ContextHolder;

/**
 * Builds a new PushController on each get(). The config and notification controllers are handed
 * over lazily, so they are looked up only when the controller first uses them.
 */
public final class PushControllerFactory implements Factory<PushController> {
    public final Provider<? extends Context> contextProvider;
    public final Provider profileStateProvider;
    public final Provider configControllerProvider;
    public final Provider notificationUiProvider;
    public final Provider regexProvider;
    public final Provider userServiceProvider;
    public final Provider<AgillicHelper> agillicHelperProvider;
    public final Provider permissionHelperProvider;

    /**
     * The constructor stores the raw parameters without checking them. Assigning a raw Provider to
     * the typed contextProvider and agillicHelperProvider fields is an unchecked conversion, which
     * the suppressed warnings cover.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public PushControllerFactory(Provider contextProvider, Provider profileStateProvider,
            Provider configControllerProvider, Provider notificationUiProvider, Provider regexProvider,
            Provider userServiceProvider, Provider agillicHelperProvider, Provider permissionHelperProvider) {
        this.contextProvider = contextProvider;
        this.profileStateProvider = profileStateProvider;
        this.configControllerProvider = configControllerProvider;
        this.notificationUiProvider = notificationUiProvider;
        this.regexProvider = regexProvider;
        this.userServiceProvider = userServiceProvider;
        this.agillicHelperProvider = agillicHelperProvider;
        this.permissionHelperProvider = permissionHelperProvider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PushController get() {
        // DoubleCheck.lazy gives each new controller its own Lazy value for config and for
        // notifications, and that value calls its provider at most once, on first use. The other
        // six values are fetched right away, once for each get(). The value of
        // permissionHelperProvider is cast to ContextHolder.
        return new PushController(
                contextProvider.get(),
                (SessionProfileRepository) profileStateProvider.get(),
                DoubleCheck.lazy(configControllerProvider),
                DoubleCheck.lazy(notificationUiProvider),
                (RegexController) regexProvider.get(),
                (UserService) userServiceProvider.get(),
                agillicHelperProvider.get(),
                (ContextHolder) permissionHelperProvider.get());
    }
}
