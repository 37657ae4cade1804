package app.network.interceptor

import app.callback.ErrorView
import app.util2.StringPredicate
import session3.ViewingSessionController

/**
 * Builds a new ReauthInterceptor on every get() from the current session controller, the
 * authenticated-domain check and the optional error view.
 */
class InterceptorFactory(
  private val sessionManagerProvider: vg.a_2<ViewingSessionController>,
  private val authenticationDomainsProvider: vg.a_2<StringPredicate>,
  private val loggerProvider: vg.a_2<ErrorView?>,
) : kf.d_2<ReauthInterceptor> {

  override fun get(): ReauthInterceptor =
    ReauthInterceptor(sessionManagerProvider.get(), authenticationDomainsProvider.get(), loggerProvider.get())
}
