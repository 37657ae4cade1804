package app.network.interceptor

/**
 * UserAgentInterceptor takes nothing, so one shared provider serves every component.
 */
class InterceptorFactories private constructor() {

  object InterceptorFactoriesHolder : kf.d_2<UserAgentInterceptor> {
    /** A new interceptor on every get(). */
    override fun get(): UserAgentInterceptor = UserAgentInterceptor()
  }
}
