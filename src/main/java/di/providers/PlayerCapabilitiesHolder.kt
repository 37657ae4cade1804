/*
 * Wraps one PlayerCapabilities instance in a holder with no behaviour of its own.
 */
package di.providers

class PlayerCapabilitiesHolder(val playerCapabilities: PlayerCapabilities)
