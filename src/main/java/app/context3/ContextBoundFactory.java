/*
 * Each get() call builds a new ContextBoundService from the Context that contextProvider returns
 * at that moment, so no Context is captured at construction.
 */
package app.context3;

import android.content.Context;

import kf.d_2;
import kf.e_2;

import vg.a_2;

public final class ContextBoundFactory implements d_2 {
    public final a_2<Context> contextProvider;

    public ContextBoundFactory(e_2 provider) {
        this.contextProvider = provider;
    }

    @Override
    public Object get() {
        return new ContextBoundService(contextProvider.get());
    }
}
