package app.device2

/** The app feature config for this device. */
data class Config(
    val device: Device,
    val disableTvovAdTracking: Boolean,
)
