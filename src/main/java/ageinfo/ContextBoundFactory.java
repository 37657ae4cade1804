/*
 * Builds a new AgeTextFormatter on every get() from whatever its two providers return at that
 * moment, so no formatter is cached between calls.
 */
package ageinfo;

import android.content.Context;

import app.glide.generated.StringFormatter;

public final class ContextBoundFactory implements kf.d_2 {
    public final vg.a_2<Context> contextProvider;
    public final vg.a_2<StringFormatter> sessionProvider;

    public ContextBoundFactory(vg.a_2<Context> contextProvider, vg.a_2<StringFormatter> formatterProvider) {
        this.contextProvider = contextProvider;
        this.sessionProvider = formatterProvider;
    }

    @Override
    public Object get() {
        return new AgeTextFormatter(this.contextProvider.get(), this.sessionProvider.get());
    }
}
