/*
 * Api that Tv2PlayRequestLibrary registers, exposing its Retrofit builder, services, auth domains
 * and request configuration.
 */
package app.tv2play

interface Tv2PlayApi : app.libraries.BaseView {

    fun getRetrofitBuilder(): vg.a_2<retrofit2.Retrofit.Builder>

    fun getService(): app.tv2play.SumoServices

    fun getAuthDomains(): app.util2.StringPredicate

    fun getRequestConfig(): no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration

}
