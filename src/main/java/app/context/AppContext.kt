package app.context

import android.app.Application

/**
 * The application as the context the app's components are built with (strings, device info).
 */
abstract class AppContext : Application()
