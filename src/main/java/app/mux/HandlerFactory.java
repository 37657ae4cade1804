/*
 * Builds a fresh MuxStateActions from a bf.f clock, a MuxDataBuilder and a Long timeout on each
 * get(). ControllerFactory receives this factory as its actions provider.
 */
package app.mux;

public final class HandlerFactory implements kf.d_2 {
    public final vg.a_2<bf.f> clockProvider;
    public final vg.a_2<MuxDataBuilder> listenerProvider;
    public final vg.a_2<Long> timeoutProvider;

    public HandlerFactory(
            vg.a_2 clockProvider,
            vg.a_2 listenerProvider,
            vg.a_2 timeoutProvider) {
        this.clockProvider = clockProvider;
        this.listenerProvider = listenerProvider;
        this.timeoutProvider = timeoutProvider;
    }

    @Override
    public Object get() {
        bf.f clock = clockProvider.get();
        MuxDataBuilder listener = listenerProvider.get();
        // The boxed timeout is passed on as returned, with no null or range check here.
        Long timeout = timeoutProvider.get();
        return new MuxStateActions(clock, listener, timeout);
    }
}
