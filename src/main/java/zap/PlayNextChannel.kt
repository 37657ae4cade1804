package zap

import command.PlayerCommand

/** Zap to the next channel. */
object PlayNextChannel : PlayerCommand
