package app.device

/**
 * Holds the description of the device the app runs on (form factor, TV, automotive).
 */
class DeviceInfo(val device: app.context2.DeviceInfo)
