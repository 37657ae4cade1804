/*
 * Builds the single picture-in-picture remote action for an activity. It picks an id, icon and
 * title from the playback state and wraps a "media_control" broadcast carrying that id in a
 * pending intent.
 */
package app.player.pip

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Intent
import android.graphics.drawable.Icon
import java.util.ArrayList
import no.amedia.direktesport.R

@SuppressLint("UnspecifiedImmutableFlag")
fun Activity.createPipActions(isPlaying: Boolean): ArrayList<RemoteAction> {
    return ArrayList<RemoteAction>().apply {
        // isPlaying true yields id 1 with the play icon and title "play"; false yields id 2 with
        // the pause icon and title "pause".
        val (actionId, actionIconId, actionTitle) = when (isPlaying) {
            true -> Triple(1, R.drawable.ic_player_pip_play, "play")
            false -> Triple(2, R.drawable.ic_player_pip_pause, "pause")
        }
        val intent = Intent("media_control").putExtra("control_type", actionId)
        // Request code 1 and the action never change. With FLAG_UPDATE_CURRENT, each call
        // therefore updates the extras of one pending intent instead of adding another.
        val pendingIntent = PendingIntent.getBroadcast(this@createPipActions, 1, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val icon = Icon.createWithResource(this@createPipActions, actionIconId)
        add(RemoteAction(icon, actionTitle, actionTitle, pendingIntent))
    }
}
