/*
 * Builds a new SearchUseCase on each get call by drawing one value from each of four stored
 * providers.
 */
package app.factory;

import app.ai.AiService;
import app.coroutines.AppCoroutineDispatchers;
import app.factories.HandleProvider;
import app.factories.SessionProfileRepository;
import ageinfo.FeedCardHelper;
import ageinfo.ViewModelFactory;

public final class QuadProviderFactory
    implements kf.d_2 {
    public final vg.a_2<AiService> firstProvider;
    public final vg.a_2<SessionProfileRepository> secondProvider;
    public final vg.a_2<FeedCardHelper> thirdProvider;
    public final vg.a_2<AppCoroutineDispatchers> fourthProvider;


    /**
     * The second and third arrive as HandleProvider and ViewModelFactory but are stored in the
     * plain provider fields. The raw first and fourth are stored unchecked, so a wrong value type
     * shows up only as a ClassCastException in get.
     */
    public QuadProviderFactory(vg.a_2 firstProvider,
                               HandleProvider secondProvider,
                               ViewModelFactory thirdProvider,
                               vg.a_2 fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public Object get() {
        AiService aiService = this.firstProvider.get();
        SessionProfileRepository sessionProfileRepository = this.secondProvider.get();
        FeedCardHelper feedCardHelper = this.thirdProvider.get();
        AppCoroutineDispatchers appCoroutineDispatchers = this.fourthProvider.get();
        // The use case takes the values in a different order from the one they were fetched in:
        // feed card helper, session profile repository, dispatchers, then AI service.
        return new SearchUseCase(feedCardHelper, sessionProfileRepository, appCoroutineDispatchers, aiService);
    }
}
