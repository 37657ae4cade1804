/*
 * Creates a new CastCredentialsUpdater on each get(). The CastContext provider is passed through
 * unresolved, while the account service, codec and coroutine scope are fetched at that moment.
 */
package app.repository;

import com.google.android.gms.cast.framework.CastContext;
import app.feature.AccountService;
import dagger.internal.Factory;
import javax.inject.Provider;
import serialization2.Codec;
import kotlinx.coroutines.CoroutineScope;

public final class RequestFactory implements Factory {
  public final Provider<CastContext> clientProvider;

  public final Provider<AccountService> sessionProvider;

  public final Provider<Codec> tokenProvider;

  public final Provider<CoroutineScope> configProvider;

  public RequestFactory (Provider<CastContext> clientProvider,
      Provider<AccountService> sessionProvider, Provider<Codec> tokenProvider,
      Provider<CoroutineScope> configProvider) {
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.tokenProvider = tokenProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    return new CastCredentialsUpdater(clientProvider, sessionProvider.get(), tokenProvider.get(), configProvider.get());
  }
}
