/*
 * Defines a one-method contract that supplies the Cast media options.
 */
package app.cast.ui

interface CastOptionsProvider2 {

  fun getCastOptions(): com.google.android.gms.cast.framework.media.CastMediaOptions
}
