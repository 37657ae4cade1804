/*
 * Supplies the FirebaseAnalytics instance for the Context from contextProvider. get() first fails
 * fast on a null module or context, then returns what FirebaseAnalytics.getInstance yields for
 * that context.
 */
package app.setup;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsFactory implements kf.d_2 {
    public final vg.a_2<Context> contextProvider;
    public final ModuleHolder module;

    public AnalyticsFactory(ModuleHolder module, vg.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        ModuleHolder module = this.module;
        Context context = contextProvider.get();
        module.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "getInstance(context)");
        return instance;
    }
}
