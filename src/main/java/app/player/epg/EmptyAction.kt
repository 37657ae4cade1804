/*
 * Holds a no-op lambda, passed where a callback is required but nothing should run.
 */
package app.player.epg

val EmptyAction: () -> Unit = {}
