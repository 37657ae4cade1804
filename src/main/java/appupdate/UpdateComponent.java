/*
 * Builds the provider graph of the update manager from a ValueHolder that holds the Context. Each
 * provider is wrapped by t_2.b, and the chain ends in a kind-0 DelegatingProvider, which is stored
 * as manager.
 */
package appupdate;

import appupdate.r_2;

import app.cast.controls.x_2;

import qb.t_2;
import qb.u_2;

import app.selrario.b7_2;

/**
 * Gerenciador do update do play store
 */
public final class UpdateComponent {
    public final u_2 manager;

    // monta a cadeia de provedores do gerenciador de atualização
    public UpdateComponent(ValueHolder valueHolder) {
        ContextProvider contextProvider = new ContextProvider(valueHolder);
        // Each factory takes providers created on earlier lines, so the lines must stay in this
        // order.
        u_2 layoutUseCaseFactory = t_2.b(new r_2(contextProvider, 0));
        u_2 layoutApiFactory = t_2.b(new l3.i_2(4, contextProvider, layoutUseCaseFactory));
        u_2 layoutRepositoryFactory = t_2.b(new b7_2(contextProvider));
        u_2 layoutLocalDbFactory = t_2.b(new x_2(layoutApiFactory, layoutRepositoryFactory, contextProvider));
        this.manager = t_2.b(new DelegatingProvider(layoutLocalDbFactory, 0));
    }
}
