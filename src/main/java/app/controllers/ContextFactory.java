/*
 * Each get() call pulls a Context from the stored vg.a_2 value and builds a fresh
 * AccessibilityFocusManager around it; no instance is kept.
 */
package app.controllers;

import android.content.Context;

public final class ContextFactory implements kf.d_2 {
    public final vg.a_2<Context> contextProvider;

    @Override
    public Object get() {
        return new AccessibilityFocusManager(this.contextProvider.get());
    }

    public ContextFactory(vg.a_2<Context> provider) {
        this.contextProvider = provider;
    }
}
