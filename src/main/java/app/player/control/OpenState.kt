/*
 * A contract for something that reports whether it is open and can close.
 */
package app.player.control

interface OpenState {
  fun isOpen(): Boolean
  fun close()
}
