/*
 * A view model that only exposes the ConfigRefreshScheduler passed in at construction.
 */
package app.di13

import app.di.factories.ConfigRefreshScheduler
import app.ui.BaseViewModel

class WhoIsWatchingHolder(val whoIsWatchingController: ConfigRefreshScheduler) : BaseViewModel()
