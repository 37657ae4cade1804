/*
 * Creates a new ProfileStateHolder from the repository supplied on each get call; the constructor
 * accepts a HandleProvider, which must therefore be a Provider of SessionProfileRepository.
 */
package app.profile2;

import app.factories.SessionProfileRepository;
import app.factories.HandleProvider;
import di.Factory;
import javax.inject.Provider;

public final class StateProviderFactory implements Factory {
   public final Provider<SessionProfileRepository> repositoryProvider;

   public StateProviderFactory(HandleProvider repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   @Override
   public Object get() {
      SessionProfileRepository repository = this.repositoryProvider.get();
      return new ProfileStateHolder(repository);
   }
}
