// Stand-in for Tencent LiteAV (com.tencent.rtmp): logging goes to android.util.Log.
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
