/*
 * Defers the AI service: get() asks the stored provider for a service only when a wrapper is
 * built.
 */
package participants;

import app.ai.AiService;
import di.Factory;
import javax.inject.Provider;

/**
 * Builds a new ParticipantsApiWrapper per get() over the AI service.
 */
public final class ParticipantsProvider implements Factory<ParticipantsApiWrapper> {
    public final Provider<AiService> aiServiceProvider;

    /**
     * The raw Provider parameter is assigned to a typed field, an unchecked conversion this
     * annotation silences.
     */
    @SuppressWarnings("unchecked")
    public ParticipantsProvider(Provider aiServiceProvider) {
        this.aiServiceProvider = aiServiceProvider;
    }

    @Override
    public ParticipantsApiWrapper get() {
        return new ParticipantsApiWrapper(aiServiceProvider.get());
    }
}
