/*
 * Click handler that starts the activity named by the queue item in the cast context's options,
 * resolved within the host activity's application.
 */
package app.cast.ui2;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.cast.media.CastMediaQueueItem;

import cast.framework.CastContextHolder;

public final class SettingsLaunchListener implements View.OnClickListener {
   public final CastSessionHost host;

   public SettingsLaunchListener(CastSessionHost host) {
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      CastSessionHost host = this.host;
      CastMediaQueueItem item = CastContextHolder.getInstance(host.activity).getOptions().queueItem;
      // The click does nothing when the options have no queue item or its activity class name is
      // null or empty.
      if (item != null && !TextUtils.isEmpty(item.activityClassName)) {
         // The class name is resolved against the application context's package.
         ComponentName name = new ComponentName(host.activity.getApplicationContext(), item.activityClassName);
         Intent intent = new Intent();
         intent.setComponent(name);
         host.activity.startActivity(intent);
      }

   }
}
