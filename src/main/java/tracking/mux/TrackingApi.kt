/*
 * TrackingModule registers its component's API under this type.
 */
package tracking.mux

import app.libraries.BaseView

interface TrackingApi : BaseView
