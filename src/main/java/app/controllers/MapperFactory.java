/*
 * Every get() builds a new AuthUiEventsHandler from the EventApi that the stored vg.a_2 value
 * yields at that moment.
 */
package app.controllers;

import events.EventApi;

public final class MapperFactory implements kf.d_2 {
    public final vg.a_2<EventApi> mapperProvider;

    public MapperFactory(vg.a_2<EventApi> mapperProvider) {
        this.mapperProvider = mapperProvider;
    }

    @Override
    public Object get() {
        return new AuthUiEventsHandler(mapperProvider.get());
    }
}
