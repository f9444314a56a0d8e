// Stand-in for IconBadgeNum (com.tot.badges): puts an unread count on the launcher icon through the notification.
package com.tot.badges;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;

public class IconBadgeNumManager {
    /** Returns the notification to post; launchers that read a broadcast are told too. */
    public Notification setIconBadgeNum(Application context, Notification notification, int count) throws Exception {
        notification.number = count;
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            Object extra = notification.getClass().getDeclaredField("extraNotification").get(notification);
            extra.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(extra, count);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
            context.sendBroadcast(intent);
        }
        return notification;
    }
}
