package app.device2

/** The device feature config as the profile state combines it (see ConfigApi.getConfigFlow). */
typealias DeviceConfig = Config
