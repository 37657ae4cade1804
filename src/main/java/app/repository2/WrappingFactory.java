/*
 * Wraps the DefaultCastStateSource supplied by its provider in a new CastStateListener on each
 * get(), so the source is resolved at call time rather than at construction.
 */
package app.repository2;

public final class WrappingFactory implements kf.d_2 {
    public final vg.a_2<DefaultCastStateSource> instanceProvider;

    public WrappingFactory(vg.a_2<DefaultCastStateSource> instanceProvider) {
        super();
        this.instanceProvider = instanceProvider;
    }

    @Override
    public Object get() {
        DefaultCastStateSource defaultCastStateSource = this.instanceProvider.get();
        return new CastStateListener(defaultCastStateSource);
    }
}
