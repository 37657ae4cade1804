/*
 * Builds a NextEpisodeUseCase from five injected sources, one per collaborator. The constructor
 * only stores each source and nothing is read until get() runs, so every get() call resolves all
 * five again and returns a new use case.
 */
package app.components2;

import app.ai.AiService;
import app.coroutines.AppCoroutineDispatchers;
import app.config5.SessionOrProvider;
import app.di7.DownloadsInitializer;
import app.factories.HandleProvider;
import app.factories.SessionProfileRepository;
import app.player.api.PlayerApi2;
import app.state.holder.StateHolder;

public final class ComponentProvider implements kf.d_2 {
    public final vg.a_2<PlayerApi2> reporter;
    public final vg.a_2<SessionProfileRepository> gateway;
    public final vg.a_2<AiService> clock;
    public final vg.a_2<StateHolder> settings;
    public final vg.a_2<AppCoroutineDispatchers> account;

    public ComponentProvider(vg.a_2<PlayerApi2> sessionOrProvider, HandleProvider handleProvider, vg.a_2 clockProvider, DownloadsInitializer downloadsInitializer, vg.a_2 accountProvider) {
        this.reporter = sessionOrProvider;
        this.gateway = handleProvider;
        this.clock = clockProvider;
        this.settings = downloadsInitializer;
        this.account = accountProvider;
    }

    @Override
    public Object get() {
        // The five values are fetched in field order and passed to the use case in that same
        // order, so this order has to match NextEpisodeUseCase's parameters. The clock and account
        // sources are raw-typed in the constructor, so their element types rest on the field
        // declarations.
        PlayerApi2 reporter = this.reporter.get();
        SessionProfileRepository gateway = this.gateway.get();
        AiService clock = this.clock.get();
        StateHolder settings = this.settings.get();
        AppCoroutineDispatchers account = this.account.get();

        return new NextEpisodeUseCase(
            reporter,
            gateway,
            clock,
            settings,
            account
        );
    }
}
