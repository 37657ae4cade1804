package app.usecase;

import analytics.AnalyticsController;
import app.ai.AiService;
import kf.d_2;
import vg.a_2;

/**
 * Builds a new ExperimentUseCase on each get() from an AiService, an ExperimentAssignment and an
 * AnalyticsController, fetched from the three fields in constructor order.
 */
public final class PlaybackFactory implements d_2 {
    public final a_2<AiService> firstProvider;
    public final a_2<ExperimentAssignment> secondProvider;
    public final a_2<AnalyticsController> thirdProvider;

    public PlaybackFactory(a_2<AiService> provider, a_2<ExperimentAssignment> provider2, a_2<AnalyticsController> provider3) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    @Override
    public Object get() {
        AiService firstArg = firstProvider.get();
        ExperimentAssignment secondArg = secondProvider.get();
        AnalyticsController thirdArg = thirdProvider.get();
        // Each call fetches all three again, so whether instances are shared between use cases
        // depends on what the fields return.
        return new ExperimentUseCase(firstArg, secondArg, thirdArg);
    }
}
