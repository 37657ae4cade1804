/*
 * Assembles a new NavigationController on each get() from eleven sources, resolving each one at
 * call time. Ten of them arrive through the constructor; the DeepLinkParser source is not a
 * parameter but is fixed to the shared DeepLinkParserFactory instance. The MyListStore source
 * matches what ParamsFactory produces.
 */
package app.controllers;

import android.content.Context;

import app.content5.DeviceState;
import app.context2.DeviceInfo;
import app.di.factories.RegexController;
import app.player.api.PlayerApi2;
import session.SessionStateHolder;
import navigation2.NavigationAction;
import navigation3.ContentResolver2;
import navigation3.DeepLinkParser;
import navigation3.DeepLinkParserFactory;
import navigation3.EventBuffer;

import java.util.Map;

public final class ModuleFactory implements kf.d_2 {
    public final vg.a_2<
            MyListStore> debugProvider;
    public final vg.a_2<
            Context> contextProvider;
    public final vg.a_2<
            kotlinx.coroutines.CoroutineScope> storeProvider;
    /**
     * Only the map itself is resolved in get(); its values stay as sources, so the controller
     * receives one ContentResolver2 source per NavigationAction rather than resolved objects.
     */
    public final vg.a_2<
            Map<
                    NavigationAction, vg.a_2<
                            ContentResolver2>>> handlersProvider;
    public final vg.a_2<
            DeviceInfo> eventProvider;
    public final vg.a_2<
            DeviceState> networkProvider;
    public final vg.a_2<
            PlayerApi2> prefsProvider;
    public final vg.a_2<
            SessionStateHolder> logProvider;
    public final vg.a_2<
            RegexController> moshiProvider;
    public final vg.a_2<
            DeepLinkParser> sessionStateProvider;
    public final vg.a_2<EventBuffer> cacheProvider;

    @Override
    public Object get() {
        // Argument order is the constructor's parameter order with the DeepLinkParser value
        // inserted seventh, between the SessionStateHolder and EventBuffer values.
        return new NavigationController(this.contextProvider.get(), this.eventProvider.get(), this.networkProvider.get(), this.moshiProvider.get(), this.prefsProvider.get(), this.logProvider.get(), this.sessionStateProvider.get(), this.cacheProvider.get(), this.storeProvider.get(), this.handlersProvider.get(), this.debugProvider.get());
    }

    /**
     * Raw parameters carry no type check here; each must supply the type argument of the field it
     * is stored in, and a mismatch shows only when get() passes the value on.
     */
    public ModuleFactory(vg.a_2 contextProvider, vg.a_2 eventProvider, vg.a_2 networkProvider, vg.a_2 moshiProvider, vg.a_2 prefsProvider, vg.a_2 logProvider, vg.a_2 cacheProvider, vg.a_2 storeProvider, vg.a_2 handlersProvider, vg.a_2 debugProvider) {
        this.contextProvider = contextProvider;
        this.eventProvider = eventProvider;
        this.networkProvider = networkProvider;
        this.moshiProvider = moshiProvider;
        this.prefsProvider = prefsProvider;
        this.logProvider = logProvider;
        this.sessionStateProvider = DeepLinkParserFactory.InstanceHolder.INSTANCE;
        this.cacheProvider = cacheProvider;
        this.storeProvider = storeProvider;
        this.handlersProvider = handlersProvider;
        this.debugProvider = debugProvider;
    }
}
