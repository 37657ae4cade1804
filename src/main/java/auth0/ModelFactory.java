/*
 * Builds a new Auth0Service on each get() from seven dependencies. Five providers come from the
 * constructor. The ElapsedTimeKt and DateProvider sources are fixed to the shared
 * SimpleProviderFactory and StateFactory holder instances.
 */
package auth0;

import auth.Auth0Config;
import app.di.auth.Auth0DataApiFactory;
import app.di.auth.JsonFactory;
import app.context2.ElapsedTimeKt;
import app.context2.SimpleProviderFactory;
import app.coroutines.AppCoroutineDispatchers;
import com.auth0.android.authentication.storage.CredentialsManager;
import di.Factory;
import javax.inject.Provider;
import kotlinx.serialization.json.Json;

public final class ModelFactory implements Factory {
   public final Provider<Auth0Api> componentProvider;
   public final Provider<Json> jsonProvider;
   public final Provider<Auth0Config> configProvider;
   public final Provider<ElapsedTimeKt> repositoryProvider;
   public final Provider<DateProvider> stateProvider;
   public final Provider<AppCoroutineDispatchers> dispatchersProvider;
   public final Provider<CredentialsManager> credentialsProvider;

   public ModelFactory(Auth0DataApiFactory dataApiFactory, JsonFactory jsonFactory, Provider configProvider, Provider dispatchersProvider, Provider credentialsProvider) {
      // These two are not parameters, so every ModelFactory uses the same holder instances.
      SimpleProviderFactory repositoryFactory = SimpleProviderFactory.SingletonHolder.INSTANCE;
      StateFactory stateFactory = StateFactory.InstanceHolder.INSTANCE;
      this.componentProvider = dataApiFactory;
      this.jsonProvider = jsonFactory;
      this.configProvider = configProvider;
      this.repositoryProvider = repositoryFactory;
      this.stateProvider = stateFactory;
      this.dispatchersProvider = dispatchersProvider;
      this.credentialsProvider = credentialsProvider;
   }

   @Override
   public Object get() {
      // stateProvider is passed as the StateFactory itself, whose get() returns a new DateProvider
      // on each call. The other six dependencies are resolved once here.
      return new Auth0Service(
         this.componentProvider.get(),
         this.jsonProvider.get(),
         this.configProvider.get(),
         this.repositoryProvider.get(),
         this.stateProvider,
         this.dispatchersProvider.get(),
         this.credentialsProvider.get()
      );
   }
}
