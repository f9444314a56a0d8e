// Stand-in for JMessage (cn.jpush.im.android.api.jmrtc): hands out the context JMessageClient.init was given.
package cn.jpush.im.android.api.jmrtc;

import android.content.Context;

public class JMRTCInternalUse {

    private static Context applicationContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
