/*
 * Marker type: a PlayerComponent with no members of its own.
 */
package app.service

import player.di.PlayerComponent

interface ApiModule : PlayerComponent
