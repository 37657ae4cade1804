// Stand-in for Android Browser Helper (com.google.androidbrowserhelper), which no registry here serves: only the
// type the Auth0 SDK names.
package com.google.androidbrowserhelper.trusted.splashscreens;

/** Shows a splash screen while a Trusted Web Activity starts. */
public interface SplashScreenStrategy {
}
