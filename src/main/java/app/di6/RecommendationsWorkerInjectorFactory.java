/*
 * Creates a RecommendationsWorkerInjector for a worker; the injector keeps only the component, so
 * the worker itself is only checked here.
 */
package app.di6;

import injector.MembersInjector;
import no.tv2.android.tv.recommendations.RecommendationsWorker;

public final class RecommendationsWorkerInjectorFactory implements MembersInjector.Factory {

    public final AppComponent component;

    public RecommendationsWorkerInjectorFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final MembersInjector create(Object instance) {
        RecommendationsWorker worker = (RecommendationsWorker) instance;
        // A null worker throws NullPointerException here; the cast alone would let null through.
        worker.getClass();
        return new RecommendationsWorkerInjector(component);
    }
}
